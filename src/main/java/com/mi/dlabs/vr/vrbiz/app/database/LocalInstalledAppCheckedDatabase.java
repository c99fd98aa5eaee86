/*
 * Schema for LocalInstalledAppCheckedInfo.db at version 1: a single
 * local_installed_app_checked_info table holding remoteId, packageName and uuid.
 */
package com.mi.dlabs.vr.vrbiz.app.database;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.TableBuilder;

public final class LocalInstalledAppCheckedDatabase extends BaseDatabase {


    public LocalInstalledAppCheckedDatabase() {
        TableBuilder tableBuilder = new TableBuilder("local_installed_app_checked_info");
        tableBuilder.addColumn("remoteId", " INTEGER DEFAULT 0 ");
        tableBuilder.addColumn("packageName", " TEXT ");
        tableBuilder.addColumn("uuid", " TEXT ");
        addTable(tableBuilder);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getDatabaseName() {
        return "LocalInstalledAppCheckedInfo.db";
    }

    /**
     * Empty because at version 1 there is no older schema to migrate. Raising getVersion needs
     * code here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {

    }
}
