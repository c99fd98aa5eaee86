/*
 * Declares the WaterLevel.db database at version 1, holding one waterlevel table with a text key
 * column and an integer lastUpdateTime column that defaults to 0. The table is added in the
 * constructor and later reached through the helper's getTable.
 */
package com.mi.dlabs.vr.vrbiz.waterlevel;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.TableBuilder;

public final class WaterLevelDbHelper extends BaseDatabase {
    public WaterLevelDbHelper() {
        TableBuilder table = new TableBuilder("waterlevel");
        table.addColumn("key", " TEXT ");
        table.addColumn("lastUpdateTime", " INTEGER DEFAULT 0 ");
        addTable(table);
    }

    /**
     * onUpgrade does nothing, so a schema change that raises this version needs its migration
     * written there.
     */
    @Override
	public final int getVersion() {
        return 1;
    }

    @Override
	public final String getDatabaseName() {
        return "WaterLevel.db";
    }

    @Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
    }
}
