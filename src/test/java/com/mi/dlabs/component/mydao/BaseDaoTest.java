/*
 * Exercises the shared DAO code through LocalInstalledAppCheckedManager. It covers save as an
 * upsert, the DatabaseChangedEvent posted on EventBus for inserts, updates and deletes,
 * onDatabaseChanged deciding which events belong to this DAO, and column positions from the table
 * description. setUp resets the app's statics, empties the table and then registers a Recorder, so
 * each test sees only the events it causes.
 */
package com.mi.dlabs.component.mydao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.vrbiz.app.dao.LocalInstalledAppCheckedManager;
import com.mi.dlabs.vr.vrbiz.app.data.LocalInstalledAppCheckedInfo;
import com.mi.dlabs.vr.vrbiz.app.database.LocalInstalledAppCheckedDatabase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDaoTest {

    /**
     * EventBus 2 finds subscriber methods by the name onEvent, and they must be public. They run
     * on the posting thread, so each event is recorded before the write call returns.
     */
    public static class Recorder {
        public final List<DatabaseChangedEvent> events = new ArrayList<>();

        public void onEvent(DatabaseChangedEvent event) {
            events.add(event);
        }
    }

    private final Recorder recorder = new Recorder();
    private LocalInstalledAppCheckedManager dao;

    @Before
    public void setUp() {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        dao = LocalInstalledAppCheckedManager.getInstance();
        // Runs before the recorder registers and passes false, so clearing old rows adds no event.
        dao.deleteAll(false);
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    private static LocalInstalledAppCheckedInfo info(String packageName, String uuid, long remoteId) {
        LocalInstalledAppCheckedInfo info = new LocalInstalledAppCheckedInfo();
        info.setPackageName(packageName);
        info.setUuid(uuid);
        info.setRemoteId(remoteId);
        return info;
    }

    @Test
    public void saveUpsertsByTheKeyColumns() {
        // Two different uuids under one package give two inserted rows.
        assertEquals(2, dao.save(Arrays.asList(info("a.pkg", "u1", 1), info("a.pkg", "u2", 2)), false));
        // same packageName and uuid: the stored row is overwritten, not duplicated
        assertEquals(1, dao.save(Collections.singletonList(info("a.pkg", "u1", 9)), true));

        // u1 now maps to one row carrying the new remoteId 9, and the table still holds two rows.
        List<LocalInstalledAppCheckedInfo> rows = dao.query("uuid =? ", new String[]{"u1"}, null, null, null, null);
        assertEquals(1, rows.size());
        assertEquals("a.pkg", rows.get(0).getPackageName());
        assertEquals(9, rows.get(0).getRemoteId());
        assertEquals(2, dao.query(null, null, null, null, null, null).size());

        // The first save passed false, so the first recorded event comes from the second save; it
        // lists the row as updated, not inserted.
        DatabaseChangedEvent event = recorder.events.get(0);
        assertNull(event.getInsertChangedDataList());
        assertEquals(9, ((LocalInstalledAppCheckedInfo) event.getUpdateChangedDataList().get(0)).getRemoteId());
    }

    @Test
    public void writesPostEventsWithTheirListsOnlyWhenNotifyIsAsked() {
        // With false, both the insert and the delete post nothing.
        dao.insert(Collections.singletonList(info("quiet.pkg", "u", 1)), false);
        dao.delete("packageName =? ", new String[]{"quiet.pkg"}, false);
        assertTrue(recorder.events.isEmpty());

        dao.insert(Collections.singletonList(info("loud.pkg", "u", 2)), true);
        ContentValues values = new ContentValues();
        values.put("remoteId", 3L);
        // update has no notify argument yet still posts an event, which is why three events are
        // recorded below.
        dao.update(values, "packageName =? ", new String[]{"loud.pkg"});
        dao.delete("packageName =? ", new String[]{"loud.pkg"}, true);

        // Each event fills only the list for its own kind of change and leaves the other two null.
        assertEquals(3, recorder.events.size());
        DatabaseChangedEvent inserted = recorder.events.get(0);
        assertEquals("loud.pkg", ((LocalInstalledAppCheckedInfo) inserted.getInsertChangedDataList().get(0)).getPackageName());
        assertNull(inserted.getUpdateChangedDataList());
        assertNull(inserted.getDeleteChangedDataList());
        DatabaseChangedEvent updated = recorder.events.get(1);
        assertEquals(3, ((LocalInstalledAppCheckedInfo) updated.getUpdateChangedDataList().get(0)).getRemoteId());
        assertNull(updated.getInsertChangedDataList());
        assertNull(updated.getDeleteChangedDataList());
        DatabaseChangedEvent deleted = recorder.events.get(2);
        // The delete event carries the row as it was stored before deletion, with the remoteId 3
        // from the update.
        assertEquals(3, ((LocalInstalledAppCheckedInfo) deleted.getDeleteChangedDataList().get(0)).getRemoteId());
        assertNull(deleted.getInsertChangedDataList());
        assertNull(deleted.getUpdateChangedDataList());

        // The DAO accepts an event it posted itself.
        assertTrue(dao.onDatabaseChanged(deleted));
        // an event of another database, even one with the same table, is not this DAO's
        assertFalse(dao.onDatabaseChanged(new DatabaseChangedEvent(new LocalInstalledAppCheckedDatabase(), null, null,
                deleted.getDeleteChangedDataList())));
    }

    @Test
    public void columnIndexIsThePositionInTheQueriedRow() {
        // Indexes follow column order in a queried row: _id is first, uuid is fourth, and a name
        // the table lacks gives -1.
        assertEquals(0, dao.getHelper().getTable().getColumnIndex("_id"));
        assertEquals(3, dao.getHelper().getTable().getColumnIndex("uuid"));
        assertEquals(-1, dao.getHelper().getTable().getColumnIndex("commented"));
    }
}
