/*
 * Describes the SQLite file AccountInfo.db at version 1 with one table, account_info. Its seven
 * column names match the keys AccountInfo2 reads and writes.
 */
package com.mi.dlabs.vr.vrbiz.account.db;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.TableBuilder;

public final class AccountDatabase extends BaseDatabase {
    public AccountDatabase() {
        TableBuilder accountInfoTable = new TableBuilder("account_info");
        accountInfoTable.addColumn("accountId", " TEXT ");
        accountInfoTable.addColumn("accountNick", " TEXT ");
        accountInfoTable.addColumn("accountImgUrl", " TEXT ");
        accountInfoTable.addColumn("serviceToken", " TEXT ");
        accountInfoTable.addColumn("security", " TEXT ");
        // Flags are stored as integers that default to 0; AccountInfo2 treats only 1 as true.
        accountInfoTable.addColumn("isLogin", " INTEGER DEFAULT 0");
        accountInfoTable.addColumn("isUseSystem", " INTEGER DEFAULT 0");
        super.addTable(accountInfoTable);
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final String getDatabaseName() {
        return "AccountInfo.db";
    }

    /**
     * Empty, so no migration happens here for an existing database.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
    }
}
