/*
 * Singleton data-access object that stores AccountInfo2 rows in an AccountDatabase through
 * BaseDao. It supplies BaseDao's hooks: building entities from ContentValues or from a Cursor,
 * accountId as the only key column, and an update check that always answers true.
 */
package com.mi.dlabs.vr.vrbiz.account.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.account.db.AccountDatabase;
import com.mi.dlabs.vr.vrbiz.account.model.AccountInfo2;

import java.util.ArrayList;
import java.util.List;

public final class AccountDao extends BaseDao {
    private static AccountDao instance;

    @Override
    protected final DbEntity fromContentValues(ContentValues values) {
        return new AccountInfo2(values);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new AccountInfo2(cursor);
    }

    @Override
    protected final List<String> getKeyColumns() {
        List<String> keyColumns = new ArrayList<>();
        keyColumns.add("accountId");
        return keyColumns;
    }

    @Override
    protected final boolean shouldUpdate(DbEntity data, ContentValues values) {
        return true;
    }

    public static AccountDao getInstance() {
        return instance;
    }

    static {
        // The single instance is built when the class is first loaded, reading ScreenInfo's app
        // context at that moment; getInstance only returns it.
        instance = new AccountDao(new AccountDatabase(), ScreenInfo.getAppContext());
    }

    private AccountDao(BaseDatabase db, Context context) {
        super(db, context);
    }
}
