/*
 * Provides the single data-access object for VideoThumbnailInfo rows in the thumbnail database,
 * keyed by videoId. Its shouldUpdate accepts incoming values unconditionally.
 */
package com.mi.dlabs.vr.vrbiz.video.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.video.data.VideoThumbnailInfo;
import com.mi.dlabs.vr.vrbiz.video.db.ThumbnailInfoDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailInfoDao extends BaseDao {
    /**
     * The instance is created at class load, so the context comes from ScreenInfo.getAppContext at
     * that time.
     */
    private static ThumbnailInfoDao instance = new ThumbnailInfoDao(new ThumbnailInfoDatabase(), ScreenInfo.getAppContext());

    public static ThumbnailInfoDao getInstance() {
        return instance;
    }

    private ThumbnailInfoDao(BaseDatabase database, Context context) {
        super(database, context);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new VideoThumbnailInfo(cursor);
    }

    @Override
    protected final DbEntity fromContentValues(ContentValues contentValues) {
        return new VideoThumbnailInfo(contentValues);
    }

    @Override
    protected final List<String> getKeyColumns() {
        List<String> arrayList = new ArrayList();
        arrayList.add("videoId");
        return arrayList;
    }

    @Override
    protected final boolean shouldUpdate(DbEntity entity, ContentValues contentValues) {
        // Returns true for any entity and values, with none of the timestamp or -1 filtering used
        // by the other daos.
        return true;
    }
}
