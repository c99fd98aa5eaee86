/*
 * Describes the VRDownload.db database at version 1 with one table, vr_download, plus indexes on
 * downloadId and remoteId. Its column names match the keys that DownloadRequest writes in
 * toContentValues. The table definition is built in the constructor and passed to BaseDatabase
 * through addTable.
 */
package com.mi.dlabs.vr.vrbiz.download.database;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.table.TableBuilder;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.IndexBuilder;

/**
 * 下载模块数据库帮助类
 */
public final class DownloadDatabaseHelper extends BaseDatabase {

    public DownloadDatabaseHelper() {

        TableBuilder tb = new TableBuilder("vr_download");
        tb.addColumn("remoteId", " INTEGER DEFAULT 0 ");
        tb.addColumn("downloadId", " INTEGER DEFAULT 0 ");
        // The defaults of 1 equal DOWNLOAD_TYPE_VIDEO and DOWNLOAD_STATUS_PENDING, so rows
        // inserted without these columns read back as pending video downloads.
        tb.addColumn("downloadType", " INTEGER DEFAULT 1");
        tb.addColumn("downloadStatus", " INTEGER DEFAULT 1");
        tb.addColumn("title", " TEXT ");
        tb.addColumn("totalSize", " INTEGER DEFAULT 0 ");
        tb.addColumn("url", " TEXT ");
        tb.addColumn("localPath", " TEXT ");
        tb.addColumn("createTime", " INTEGER DEFAULT 0 ");
        tb.addColumn("completedTime", " INTEGER DEFAULT 0 ");
        tb.addColumn("thumbnailUrl", " TEXT ");
        tb.addColumn("fileExtension", " TEXT ");
        tb.addColumn("extraData", " TEXT ");

        // Separate single-column indexes serve lookups by downloadId and by remoteId, the field
        // that DownloadRequest.equals compares.
        IndexBuilder idxDownloadId = new IndexBuilder("single_index_downloadId");
        idxDownloadId.addColumn("downloadId");
        tb.addIndex(idxDownloadId);

        IndexBuilder idxRemoteId = new IndexBuilder("single_index_remoteId");
        idxRemoteId.addColumn("remoteId");
        tb.addIndex(idxRemoteId);

        this.addTable(tb);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    }

    @Override
    public String getDatabaseName() {
        return "VRDownload.db";
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
