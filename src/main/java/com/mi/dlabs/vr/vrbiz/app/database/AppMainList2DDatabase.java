/*
 * Schema for AppMainList2DContent.db at version 2: a single appmainlist table with content id,
 * type, update time, name, items text and grid fields. It has single-column indexes on contentType
 * and sortIndex. onUpgrade brings a version 1 file up by adding the columns and rows fields.
 */
package com.mi.dlabs.vr.vrbiz.app.database;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.TableBuilder;
import com.mi.dlabs.vr.vrbiz.data.BaseMainListColumn;
import com.mi.dlabs.component.mydao.table.IndexBuilder;

public final class AppMainList2DDatabase extends BaseDatabase implements BaseMainListColumn {


    public AppMainList2DDatabase() {
        TableBuilder tableBuilder = new TableBuilder("appmainlist");
        tableBuilder.addColumn("contentId", " INTEGER DEFAULT 0 ");
        // contentType defaults to 3 when an insert omits it. Every other integer column in this
        // table defaults to 0.
        tableBuilder.addColumn("contentType", " INTEGER DEFAULT 3");
        tableBuilder.addColumn("lastUpdateTime", " INTEGER DEFAULT 0 ");
        tableBuilder.addColumn("contentName", " TEXT ");
        tableBuilder.addColumn("hasMore", " INTEGER DEFAULT 0");
        tableBuilder.addColumn("items", " TEXT ");
        tableBuilder.addColumn("sortIndex", " INTEGER DEFAULT 0");
        tableBuilder.addColumn("columns", " INTEGER DEFAULT 0 ");
        tableBuilder.addColumn("rows", " INTEGER DEFAULT 0 ");
        // The indexes cover the two columns the main list is likely filtered and ordered by: type
        // and sortIndex.
        IndexBuilder singleIndex1 = new IndexBuilder("single_index_contentType");
        singleIndex1.addColumn("contentType");
        tableBuilder.addIndex(singleIndex1);
        IndexBuilder singleIndex2 = new IndexBuilder("single_index_sortIndex");
        singleIndex2.addColumn("sortIndex");
        tableBuilder.addIndex(singleIndex2);
        addTable(tableBuilder);
    }

    @Override
    public int getVersion() {
        // Raising this number needs a matching branch in onUpgrade for the previous version.
        return 2;
    }

    @Override
    public String getDatabaseName() {
        return "AppMainList2DContent.db";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Only version 1 is handled. The two added columns use the same types and defaults as the
        // constructor, so upgraded and fresh files end up with one schema.
        if (oldVersion == 1) {
            CommonUtils.addColumn(db, "appmainlist", "columns", " INTEGER DEFAULT 0 ");
            CommonUtils.addColumn(db, "appmainlist", "rows", " INTEGER DEFAULT 0 ");
        }
    }
}
