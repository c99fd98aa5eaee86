/*
 * Describes the SQLite database that stores 2D main-list sections at schema version 2. It has one
 * mainlist table whose column names match those written by VideoMainList2DContent, with
 * single-column indexes on contentType and sortIndex. onUpgrade brings a version 1 database up by
 * adding the two grid-size columns with the same definitions used for new tables.
 */
package com.mi.dlabs.vr.vrbiz.video.db;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.IndexBuilder;
import com.mi.dlabs.component.mydao.table.TableBuilder;
import com.mi.dlabs.vr.vrbiz.data.BaseMainListColumn;

public final class MainList2DDatabase extends BaseDatabase implements BaseMainListColumn {
    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public final String getDatabaseName() {
        return "VideoMainList2DContent.db";
    }

    public MainList2DDatabase() {
        TableBuilder table = new TableBuilder("mainlist");
        table.addColumn("contentId", " INTEGER DEFAULT 0 ");
        // When an insert omits contentType, it defaults to 3.
        table.addColumn("contentType", " INTEGER DEFAULT 3");
        table.addColumn("lastUpdateTime", " INTEGER DEFAULT 0 ");
        table.addColumn("contentName", " TEXT ");
        // Under the inverted encoding in VideoMainList2DContent, this default of 0 reads back as
        // hasMore true.
        table.addColumn("hasMore", " INTEGER DEFAULT 0");
        table.addColumn("items", " TEXT ");
        table.addColumn("sortIndex", " INTEGER DEFAULT 0");
        table.addColumn("columns", " INTEGER DEFAULT 0 ");
        table.addColumn("rows", " INTEGER DEFAULT 0 ");
        IndexBuilder contentTypeIndex = new IndexBuilder("single_index_contentType");
        contentTypeIndex.addColumn("contentType");
        table.addIndex(contentTypeIndex);
        IndexBuilder sortIndexIndex = new IndexBuilder("single_index_sortIndex");
        sortIndexIndex.addColumn("sortIndex");
        table.addIndex(sortIndexIndex);
        addTable(table);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // version 2 added the columns and rows columns
        if (oldVersion == 1) {
            CommonUtils.addColumn(database, "mainlist", "columns", " INTEGER DEFAULT 0 ");
            CommonUtils.addColumn(database, "mainlist", "rows", " INTEGER DEFAULT 0 ");
        }
    }
}
