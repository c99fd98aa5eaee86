/*
 * Creates the downloads.db SQLite schema at version 106: a downloads table with one row per
 * download, and a request_headers table holding header name and value pairs tied to a download id.
 */
package com.mi.dlabs.component.downloadmanager;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mi.dlabs.component.log.Logger2;

final class DownloadDatabaseHelper extends SQLiteOpenHelper {

  public DownloadDatabaseHelper(DownloadProvider provider, Context context) {
    super(context, "downloads.db", null, 106);
  }

  @Override
  public final void onCreate(SQLiteDatabase database) {
    Logger2.info("VRDownloadManager create new database");
    try {
      // Dropping first lets onCreate succeed even when a table of that name already exists.
      database.execSQL("DROP TABLE IF EXISTS downloads");
      // When an insert omits them, allow_roaming defaults to 0, allowed_network_types to 0,
      // is_visible_in_downloads_ui to 1 and bypass_recommended_size_limit to 0;
      // DownloadRequestBuilder writes the first three itself.
      String downloadsCreation = "CREATE TABLE downloads(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
          + "uri TEXT, "
          + "method INTEGER, "
          + "hint TEXT, "
          + "_data TEXT, "
          + "mimetype TEXT, "
          + "visibility INTEGER, "
          + "control INTEGER, "
          + "status INTEGER, "
          + "numfailed INTEGER, "
          + "lastmod BIGINT, "
          + "notificationpackage TEXT, "
          + "notificationclass TEXT, "
          + "notificationextras TEXT, "
          + "cookiedata TEXT, "
          + "useragent TEXT, "
          + "referer TEXT, "
          + "total_bytes INTEGER, "
          + "current_bytes INTEGER, "
          + "etag TEXT, "
          + "uid INTEGER, "
          + "otheruid INTEGER, "
          + "title TEXT, "
          + "description TEXT, "
          + "allow_roaming BOOLEAN NOT NULL DEFAULT 0, "
          + "allowed_network_types INTEGER NOT NULL DEFAULT 0, "
          + "is_visible_in_downloads_ui BOOLEAN NOT NULL DEFAULT 1, "
          + "bypass_recommended_size_limit INTEGER NOT NULL DEFAULT 0 ";
      downloadsCreation = downloadsCreation + " ); ";
      database.execSQL(downloadsCreation);
    } catch (SQLException e) {
      Logger2.error("VRDownloadManager couldn't create table in downloads database");
      // The failure is logged and rethrown, so request_headers is not created in that case.
      throw e;
    }
    database.execSQL("DROP TABLE IF EXISTS request_headers");
    // Header rows point at a download only through download_id; no foreign key is declared.
    String headersCreation = "CREATE TABLE request_headers( "
        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + "download_id INTEGER NOT NULL,"
        + "header TEXT NOT NULL,"
        + "value TEXT NOT NULL"
        + ");";
    database.execSQL(headersCreation);
  }

  /**
   * No statements run here, so raising the version number leaves existing tables as they are.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion,
      int newVersion) {
  }

}
