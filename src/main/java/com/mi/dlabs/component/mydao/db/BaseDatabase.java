package com.mi.dlabs.component.mydao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.mydao.table.IndexBuilder;
import com.mi.dlabs.component.mydao.table.TableBuilder;

/**
 * One SQLite file holding the table that the subclass adds in its constructor. The file is opened
 * when a BaseDao is built over it; a new file gets the table and its indexes, an older version is
 * passed to onUpgrade.
 */
public abstract class BaseDatabase {
    private TableBuilder table;
    private SQLiteOpenHelper openHelper;

    public abstract int getVersion();

    public abstract String getDatabaseName();

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);

    protected final void addTable(TableBuilder table) {
        this.table = table;
    }

    public TableBuilder getTable() {
        return table;
    }

    public final synchronized void open(Context context) {
        if (openHelper != null) {
            return;
        }
        openHelper = new SQLiteOpenHelper(context, getDatabaseName(), null, getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                CommonUtils.createTable(db, table.getName(), table.getColumnDefinitions());
                for (IndexBuilder index : table.getIndexes()) {
                    CommonUtils.safeExecSql(db, "CREATE INDEX " + index.getName() + " ON " + table.getName()
                            + "(" + CommonUtils.join(index.getColumns(), ",") + ");");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                BaseDatabase.this.onUpgrade(db, oldVersion);
            }
        };
    }

    public SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }
}
