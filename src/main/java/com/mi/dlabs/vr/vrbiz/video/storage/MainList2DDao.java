/*
 * Provides the single data-access object for the 2D main-list database by plugging
 * VideoMainList2DContent into BaseDao. It builds entities from cursors and ContentValues and names
 * contentId and contentType as key columns. It also reports that an update should happen only when
 * the incoming lastUpdateTime is newer than the stored one.
 */
package com.mi.dlabs.vr.vrbiz.video.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;
import com.mi.dlabs.vr.vrbiz.video.db.MainList2DDatabase;

import java.util.ArrayList;
import java.util.List;

public final class MainList2DDao extends BaseDao {
    /**
     * The instance is created eagerly at class load, so the Context it keeps is whatever
     * ScreenInfo.getAppContext returns at that moment.
     */
    private static MainList2DDao instance = new MainList2DDao(new MainList2DDatabase(), ScreenInfo.getAppContext());

    public static MainList2DDao getInstance() {
        return instance;
    }

    private MainList2DDao(BaseDatabase database, Context context) {
        super(database, context);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new VideoMainList2DContent(cursor);
    }

    @Override
    protected final DbEntity fromContentValues(ContentValues contentValues) {
        return new VideoMainList2DContent(contentValues);
    }

    @Override
    protected final List<String> getKeyColumns() {
        // This is the same pair that VideoMainList2DContent.equals compares.
        List<String> arrayList = new ArrayList();
        arrayList.add("contentId");
        arrayList.add("contentType");
        return arrayList;
    }

    @Override
    protected final boolean shouldUpdate(DbEntity entity, ContentValues contentValues) {
        // Only strictly newer values count: a stored 100 with an incoming 150 returns true, while
        // an incoming 100 or 90 returns false. A null entity or null values also returns false.
        if (((VideoMainList2DContent) entity) != null && contentValues != null && ((VideoMainList2DContent) entity).getLastUpdateTime() < contentValues.getAsLong("lastUpdateTime").longValue()) {
            return true;
        }
        return false;
    }
}
