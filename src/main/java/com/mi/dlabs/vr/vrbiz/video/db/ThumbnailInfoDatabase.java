/*
 * Describes the SQLite database for video thumbnail records, with one thumbnailInfo table holding
 * a video id, name, thumbnail URL and the two type codes. It is at schema version 1 with no
 * upgrade steps.
 */
package com.mi.dlabs.vr.vrbiz.video.db;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.TableBuilder;

public final class ThumbnailInfoDatabase extends BaseDatabase {
    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final String getDatabaseName() {
        return "VideoThumbnailInfo.db";
    }

    public ThumbnailInfoDatabase() {
        TableBuilder table = new TableBuilder("thumbnailInfo");
        table.addColumn("videoId", " INTEGER DEFAULT 0 ");
        table.addColumn("videoName", " TEXT ");
        table.addColumn("videoThumbnailUrl", " TEXT ");
        // The view and 3D types default to -1, the same default the md5 table uses.
        table.addColumn("videoViewType", " INTEGER DEFAULT -1");
        table.addColumn("videoThreeDType", " INTEGER DEFAULT -1");
        addTable(table);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
    }
}
