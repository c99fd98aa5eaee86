/*
 * Provides the single data-access object for the 3D main-list database by wiring
 * VideoMainList3DContent into BaseDao. Rows are keyed by contentId plus contentType. shouldUpdate
 * accepts incoming values only when their lastUpdateTime is later than the entity's, using the
 * same rule as the 2D dao.
 */
package com.mi.dlabs.vr.vrbiz.video.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;
import com.mi.dlabs.vr.vrbiz.video.db.MainList3DDatabase;

import java.util.ArrayList;
import java.util.List;

public final class MainList3DDao extends BaseDao {
    /**
     * The instance is built when the class first loads, reading the application context once at
     * that time.
     */
    private static MainList3DDao instance = new MainList3DDao(new MainList3DDatabase(), ScreenInfo.getAppContext());

    public static MainList3DDao getInstance() {
        return instance;
    }

    private MainList3DDao(BaseDatabase database, Context context) {
        super(database, context);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new VideoMainList3DContent(cursor);
    }

    @Override
    protected final DbEntity fromContentValues(ContentValues contentValues) {
        return new VideoMainList3DContent(contentValues);
    }

    @Override
    protected final List<String> getKeyColumns() {
        List<String> arrayList = new ArrayList();
        arrayList.add("contentId");
        arrayList.add("contentType");
        return arrayList;
    }

    @Override
    protected final boolean shouldUpdate(DbEntity entity, ContentValues contentValues) {
        // For example, an entity stamped 200 accepts incoming 201 but rejects incoming 200. Null
        // on either side yields false.
        if (((VideoMainList3DContent) entity) != null && contentValues != null && ((VideoMainList3DContent) entity).getLastUpdateTime() < contentValues.getAsLong("lastUpdateTime").longValue()) {
            return true;
        }
        return false;
    }
}
