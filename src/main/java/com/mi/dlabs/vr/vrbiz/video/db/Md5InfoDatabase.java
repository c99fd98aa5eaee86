/*
 * Describes the single-table SQLite database that holds LocalVideoMD5Info rows: an md5 text plus a
 * view type, a 3D type and a status, at version 1 with no upgrade steps.
 */
package com.mi.dlabs.vr.vrbiz.video.db;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.TableBuilder;

public final class Md5InfoDatabase extends BaseDatabase {
    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final String getDatabaseName() {
        return "LocalVideoMD5Info.db";
    }

    public Md5InfoDatabase() {
        TableBuilder table = new TableBuilder("md5Info");
        table.addColumn("md5", " TEXT ");
        // These -1 defaults match the ones LocalVideoMD5Info's constructors set, and status
        // defaults to 0, its STATUS_UPLOADED value.
        table.addColumn("videoViewType", " INTEGER DEFAULT -1");
        table.addColumn("videoThreeDType", " INTEGER DEFAULT -1");
        table.addColumn("status", " INTEGER DEFAULT 0");
        addTable(table);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
    }
}
