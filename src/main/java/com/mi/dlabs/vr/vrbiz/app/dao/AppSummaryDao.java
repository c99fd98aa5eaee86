/*
 * Singleton data access for the app_summary_info table, mapping rows and ContentValues to
 * AppSummaryInfo and keying rows on packageName alone.
 */
package com.mi.dlabs.vr.vrbiz.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.app.data.AppSummaryInfo;
import com.mi.dlabs.vr.vrbiz.app.database.AppSummaryInfoDatabase;

import java.util.ArrayList;
import java.util.List;

public final class AppSummaryDao extends BaseDao {


    /**
     * Built eagerly when the class loads, so ScreenInfo.getAppContext() must already be available
     * at that point.
     */
    private static AppSummaryDao instance = new AppSummaryDao(new AppSummaryInfoDatabase(), ScreenInfo.getAppContext());

    @Override
    protected DbEntity fromContentValues(ContentValues cursor) {
        return new AppSummaryInfo(cursor);
    }

    @Override
    protected DbEntity fromCursor(Cursor cursor) {
        return new AppSummaryInfo(cursor);
    }

    @Override
    protected boolean shouldUpdate(DbEntity data, ContentValues values) {
        // Always true: unlike AppMainList2DDao, no timestamp is compared before a cached row is
        // replaced.
        return true;
    }

    public static AppSummaryDao getInstance() {
        return instance;
    }

    private AppSummaryDao(BaseDatabase db, Context ctx) {
        super(db, ctx);
    }

    @Override
    protected List<String> getKeyColumns() {
        // packageName is the only key column, so each package maps to a single row.
        List<String> columns = new ArrayList<>();
        columns.add("packageName");
        return columns;
    }
}
