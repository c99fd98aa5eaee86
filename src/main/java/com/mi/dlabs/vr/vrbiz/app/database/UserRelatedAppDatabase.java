/*
 * Schema for UserRelatedAppInfo.db at version 1: a user_related_app_info table of remoteId,
 * packageName, uuid and a commented flag that defaults to 0.
 */
package com.mi.dlabs.vr.vrbiz.app.database;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.TableBuilder;

public final class UserRelatedAppDatabase extends BaseDatabase {


    public UserRelatedAppDatabase() {
        TableBuilder tableBuilder = new TableBuilder("user_related_app_info");
        tableBuilder.addColumn("remoteId", " INTEGER DEFAULT 0 ");
        tableBuilder.addColumn("packageName", " TEXT ");
        tableBuilder.addColumn("uuid", " TEXT ");
        tableBuilder.addColumn("commented", " INTEGER DEFAULT 0");
        addTable(tableBuilder);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getDatabaseName() {
        return "UserRelatedAppInfo.db";
    }

    /**
     * Empty because version 1 has no older schema. Any column added to the constructor later also
     * needs an upgrade step here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {

    }
}
