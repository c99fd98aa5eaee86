/*
 * Data-access singleton for stored download requests, built on BaseDao over
 * DownloadDatabaseHelper. It turns rows and content values into DownloadRequest objects, lets
 * every update through, and names the key columns that identify a record.
 */
package com.mi.dlabs.vr.vrbiz.download.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.BaseDao;
import com.mi.dlabs.component.mydao.DbEntity;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.database.DownloadDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * class DownloadRequestDao
 * Represents data operations for downloading DownloadRequest.
 */
public final class DownloadRequestDao extends BaseDao {

    /**
     * Created when the class loads, so ScreenInfo must already hold the application context by
     * then.
     */
    private static DownloadRequestDao instance = new DownloadRequestDao(new DownloadDatabaseHelper(),
            ScreenInfo.getAppContext());

    @Override
    protected final DbEntity fromContentValues(ContentValues values) {
        return new DownloadRequest(values);
    }

    @Override
    protected final DbEntity fromCursor(Cursor cursor) {
        return new DownloadRequest(cursor);
    }

    @Override
    protected final boolean shouldUpdate(DbEntity entity, ContentValues values) {
        // Always returns true, so no compare is made against the values before an update is
        // allowed.
        return true;
    }

    public static DownloadRequestDao getInstance() {
        return instance;
    }

    @Override
    protected final List<String> getKeyColumns() {
        // The key is the pair remoteId and downloadType, so two records with the same remote id
        // but different types are kept separate. A new list is built on each call.
        List<String> uniqueColumns = new ArrayList<String>();
        uniqueColumns.add("remoteId");
        uniqueColumns.add("downloadType");
        return uniqueColumns;
    }

    private DownloadRequestDao(BaseDatabase databaseHelper, Context context) {
        super(databaseHelper, context);
    }
}
