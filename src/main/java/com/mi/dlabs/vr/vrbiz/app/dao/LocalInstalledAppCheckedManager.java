/*
 * Singleton data access for local_installed_app_checked_info, mapping rows and ContentValues to
 * LocalInstalledAppCheckedInfo. Rows are keyed by packageName together with uuid, so one package
 * can have a separate row for each uuid.
 */
package com.mi.dlabs.vr.vrbiz.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.app.data.LocalInstalledAppCheckedInfo;
import com.mi.dlabs.vr.vrbiz.app.database.LocalInstalledAppCheckedDatabase;

import java.util.ArrayList;
import java.util.List;

public final class LocalInstalledAppCheckedManager extends BaseDao {


    /**
     * Built eagerly when the class loads, so ScreenInfo.getAppContext() must already return the
     * app context by then.
     */
    private static LocalInstalledAppCheckedManager instance = new LocalInstalledAppCheckedManager(new LocalInstalledAppCheckedDatabase(), ScreenInfo.getAppContext());

    @Override
    protected DbEntity fromContentValues(ContentValues cursor) {
        return new LocalInstalledAppCheckedInfo(cursor);
    }

    @Override
    protected DbEntity fromCursor(Cursor cursor) {
        return new LocalInstalledAppCheckedInfo(cursor);
    }

    @Override
    protected boolean shouldUpdate(DbEntity data, ContentValues values) {
        // Always true, so incoming values for an existing key replace the cached row with no
        // freshness check.
        return true;
    }

    public static LocalInstalledAppCheckedManager getInstance() {
        return instance;
    }

    private LocalInstalledAppCheckedManager(BaseDatabase db, Context ctx) {
        super(db, ctx);
    }

    @Override
    protected List<String> getKeyColumns() {
        // Both columns form the key, so a row matches only when packageName and uuid are both
        // equal.
        List<String> columns = new ArrayList<>();
        columns.add("packageName");
        columns.add("uuid");
        return columns;
    }
}
