/*
 * Schema for AppSummaryInfo.db at version 2: a single app_summary_info table of remote id, package
 * name, icon and thumbnail URLs, update time and name.
 */
package com.mi.dlabs.vr.vrbiz.app.database;

import android.database.sqlite.SQLiteDatabase;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.mydao.db.BaseDatabase;
import com.mi.dlabs.component.mydao.table.TableBuilder;

public final class AppSummaryInfoDatabase extends BaseDatabase {


  public AppSummaryInfoDatabase() {
    TableBuilder tableBuilder = new TableBuilder("app_summary_info");
    tableBuilder.addColumn("remoteId", " INTEGER DEFAULT 0 ");
    tableBuilder.addColumn("packageName", " TEXT ");
    tableBuilder.addColumn("iconUrl", " TEXT ");
    tableBuilder.addColumn("thumbnailUrl", " TEXT ");
    tableBuilder.addColumn("updateTime", " INTEGER DEFAULT 0 ");
    tableBuilder.addColumn("name", " TEXT ");
    addTable(tableBuilder);
  }

  @Override
  public int getVersion() {
    // Version 2 matches the constructor's schema with the name column; onUpgrade adds that column
    // to version 1 files.
    return 2;
  }

  @Override
  public String getDatabaseName() {
    return "AppSummaryInfo.db";
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion) {
    // A version 1 file lacks name, and this adds it with the same TEXT type the constructor
    // declares.
    if (oldVersion == 1) {
      CommonUtils.addColumn(db, "app_summary_info", "name", " TEXT ");
    }
  }
}
