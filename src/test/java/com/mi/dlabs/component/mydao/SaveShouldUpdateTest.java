/*
 * Checks that MainList3DDao's save only overwrites a stored row when its update rule allows it.
 * The content helper fixes contentId 7 and contentType 0, and the single row found at the end
 * shows that every save targets the same stored row. Only lastUpdateTime and the name vary from
 * save to save.
 */
package com.mi.dlabs.component.mydao;

import static org.junit.Assert.assertEquals;

import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;
import com.mi.dlabs.vr.vrbiz.video.storage.MainList3DDao;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SaveShouldUpdateTest {

    private static VideoMainList3DContent content(long lastUpdateTime, String name) {
        VideoMainList3DContent content = new VideoMainList3DContent();
        content.setContentId(7);
        content.setContentType(0);
        content.setLastUpdateTime(lastUpdateTime);
        content.setContentName(name);
        return content;
    }

    @Test
    public void saveOverwritesAStoredRowOnlyWhenShouldUpdateAllows() {
        // Statics are reset before getInstance, so the singleton is built against this test's
        // state.
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        MainList3DDao dao = MainList3DDao.getInstance();
        // the singleton keeps its database across tests: start from an empty table
        dao.deleteAll(false);
        dao.save(Collections.singletonList(content(100, "first")), false);
        // MainList3DDao updates only for a strictly newer lastUpdateTime
        assertEquals(0, dao.save(Collections.singletonList(content(100, "same time")), false));
        assertEquals("first", ((VideoMainList3DContent) dao.query(null, null, null, null, null, null).get(0)).getContentName());
        // Time 200 is newer than 100, so one row is changed; the table still has one row, now
        // named "newer".
        assertEquals(1, dao.save(Collections.singletonList(content(200, "newer")), false));

        List<VideoMainList3DContent> rows = dao.query(null, null, null, null, null, null);
        assertEquals(1, rows.size());
        assertEquals("newer", rows.get(0).getContentName());
    }
}
