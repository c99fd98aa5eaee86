/*
 * Singleton data access for the appmainlist table of AppMainList2DDatabase, turning rows and
 * ContentValues into AppMainList2DContent. Rows are keyed by contentId plus contentType, and
 * shouldUpdate lets incoming values replace a cached row only when they are newer.
 */
package com.mi.dlabs.vr.vrbiz.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.app.database.AppMainList2DDatabase;

import java.util.ArrayList;
import java.util.List;

public final class AppMainList2DDao extends BaseDao {


    /**
     * Built eagerly when the class loads, so ScreenInfo.getAppContext() must already return the
     * app context before the first use.
     */
    private static AppMainList2DDao instance = new AppMainList2DDao(new AppMainList2DDatabase(), ScreenInfo.getAppContext());

    @Override
    protected DbEntity fromContentValues(ContentValues cursor) {
        return new AppMainList2DContent(cursor);
    }

    @Override
    protected DbEntity fromCursor(Cursor cursor) {
        return new AppMainList2DContent(cursor);
    }

    @Override
    protected boolean shouldUpdate(DbEntity data, ContentValues values) {
        AppMainList2DContent cachedData = (AppMainList2DContent) data;
        // A cached lastUpdateTime of 100 with an incoming 120 gives true, while an incoming 100 or
        // less gives false. A null cached row or null values also gives false.
        return ((cachedData != null && values != null) && (cachedData.getLastUpdateTime() < values.getAsLong("lastUpdateTime")));
    }

    public static AppMainList2DDao getInstance() {
        return instance;
    }

    private AppMainList2DDao(BaseDatabase db, Context ctx) {
        super(db, ctx);
    }

    @Override
    protected List<String> getKeyColumns() {
        // The key is the pair of columns, so the same contentId may appear once for each
        // contentType.
        List<String> columns = new ArrayList<>();
        columns.add("contentId");
        columns.add("contentType");
        return columns;
    }
}
