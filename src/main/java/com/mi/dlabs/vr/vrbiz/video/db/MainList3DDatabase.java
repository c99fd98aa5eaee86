/*
 * Describes the SQLite database for 3D main-list sections, named VideoMainList3DContent.db, at
 * schema version 1. Its mainlist table shares most columns with the 2D one, adds hasLayout with a
 * default of 1, and has no sortIndex, columns or rows columns. It is indexed on contentType only.
 */
package com.mi.dlabs.vr.vrbiz.video.db;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.IndexBuilder;
import com.mi.dlabs.component.mydao.table.TableBuilder;
import com.mi.dlabs.vr.vrbiz.data.BaseMainListColumn;

public final class MainList3DDatabase extends BaseDatabase implements BaseMainListColumn {
    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final String getDatabaseName() {
        return "VideoMainList3DContent.db";
    }

    public MainList3DDatabase() {
        TableBuilder table = new TableBuilder("mainlist");
        table.addColumn("contentId", " INTEGER DEFAULT 0 ");
        table.addColumn("contentType", " INTEGER DEFAULT 3");
        table.addColumn("lastUpdateTime", " INTEGER DEFAULT 0 ");
        table.addColumn("contentName", " TEXT ");
        table.addColumn("hasMore", " INTEGER DEFAULT 0");
        table.addColumn("hasLayout", " INTEGER DEFAULT 1");
        table.addColumn("items", " TEXT ");
        IndexBuilder contentTypeIndex = new IndexBuilder("single_index_contentType");
        contentTypeIndex.addColumn("contentType");
        table.addIndex(contentTypeIndex);
        addTable(table);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
    }
}
