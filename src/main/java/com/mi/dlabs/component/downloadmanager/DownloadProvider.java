/*
 * Serves the downloads table through a content provider. Each call matches its URI to either the
 * whole list or one row, and getWhereClause merges that with the caller's selection into one
 * SelectionBuilder. Insert fills in defaults and starts DownloadService. Update starts the service
 * only when control or a pending status is written. Successful inserts, and every update and
 * delete, notify observers of the URI; DownloadService registers such an observer on CONTENT_URI.
 * Query results are wrapped and registered for change notification on the request URI.
 */
package com.mi.dlabs.component.downloadmanager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.mi.dlabs.component.log.Logger2;

/**
 * The downloads table (downloads.db) behind DownloadConstants.CONTENT_URI, for the whole list or
 * one download by id. Inserts and control or restart updates start DownloadService.
 */
public class DownloadProvider extends ContentProvider {

  private static final String DB_TABLE = "downloads";
  private static final int MY_DOWNLOADS = 1;
  private static final int MY_DOWNLOADS_ID = 2;
  /**
   * Any URI not added below matches NO_MATCH; getType, insert and getWhereClause throw
   * IllegalArgumentException for it.
   */
  private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    // The authority is only known at run time (DownloadConfig), so any authority matches.
    URI_MATCHER.addURI("*", "my_downloads", MY_DOWNLOADS);
    // The "#" wildcard accepts only a numeric segment, so my_downloads/abc is no match.
    URI_MATCHER.addURI("*", "my_downloads/#", MY_DOWNLOADS_ID);
  }

  /**
   * Set in onCreate; each operation asks it for a readable or writable database as needed.
   */
  private DownloadDatabaseHelper openHelper;

  @Override
  public boolean onCreate() {
    openHelper = new DownloadDatabaseHelper(this, getContext());
    return true;
  }

  @Override
  public String getType(Uri uri) {
    switch (URI_MATCHER.match(uri)) {
      case MY_DOWNLOADS:
        return "vnd.android.cursor.dir/download";
      case MY_DOWNLOADS_ID:
        return "vnd.android.cursor.item/download";
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }
  }

  /**
   * New rows start pending and running unless the request says otherwise (a paused request
   * brings control 1 and status 193), with unknown size and no bytes.
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    if (URI_MATCHER.match(uri) != MY_DOWNLOADS) {
      throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
    }
    // The copy receives the defaults below, so the caller's values object is left as it was.
    ContentValues filteredValues = new ContentValues(values);
    if (!filteredValues.containsKey("status")) {
      filteredValues.put("status", DownloadConstants.STATUS_PENDING);
    }
    if (!filteredValues.containsKey("control")) {
      filteredValues.put("control", DownloadConstants.CONTROL_RUN);
    }
    // These four columns are always overwritten, so a request cannot set its own size, progress or
    // failure count; total_bytes -1 means unknown until DownloadThread reads the response headers.
    filteredValues.put("lastmod", System.currentTimeMillis());
    filteredValues.put("total_bytes", -1);
    filteredValues.put("current_bytes", 0);
    filteredValues.put("numfailed", 0);
    long rowId = openHelper.getWritableDatabase().insert(DB_TABLE, null, filteredValues);
    // SQLiteDatabase.insert returns -1 on failure; in that case the service is not started and
    // observers are not notified.
    if (rowId == -1) {
      Logger2.error("VRDownloadManager couldn't insert into downloads database");
      return null;
    }
    Context context = getContext();
    // Starting the service makes onStartCommand request a scan, which sees the new row.
    context.startService(new Intent(context, DownloadService.class));
    notifyContentChanged(uri);
    // Built on CONTENT_URI rather than the incoming uri, so its last path segment is the row id
    // that DownloadManager.enqueue parses.
    return ContentUris.withAppendedId(DownloadConstants.CONTENT_URI, rowId);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sort) {
    SelectionBuilder where = getWhereClause(uri, selection, selectionArgs);
    SQLiteDatabase db = openHelper.getReadableDatabase();
    Cursor ret = db.query(DB_TABLE, projection, where.selection.toString(), where.getArgs(),
        null, null, sort);
    if (ret != null) {
      ret = new CrossProcessCursorWrapper(this, ret);
      // Registers the request URI, so observers of this cursor hear later notifyChange calls on
      // that URI.
      ret.setNotificationUri(getContext().getContentResolver(), uri);
    }
    return ret;
  }

  /**
   * A change of control (pause, resume) or a status back to pending wakes the service.
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    SelectionBuilder where = getWhereClause(uri, selection, selectionArgs);
    Integer status = values.getAsInteger("status");
    // Decided from the incoming values before the write. Pause and resume both write control, so
    // either wakes the service; a write of only visibility or progress does not.
    boolean startService = values.containsKey("control")
        || (status != null && status == DownloadConstants.STATUS_PENDING);
    int count = 0;
    // An empty values set skips the database call and count stays 0, but observers are still
    // notified below.
    if (values.size() > 0) {
      count = openHelper.getWritableDatabase().update(DB_TABLE, values, where.selection.toString(),
          where.getArgs());
    }
    // Sent even when no row matched the selection.
    notifyContentChanged(uri);
    if (startService) {
      Context context = getContext();
      context.startService(new Intent(context, DownloadService.class));
    }
    return count;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SelectionBuilder where = getWhereClause(uri, selection, selectionArgs);
    // Only the database row is removed here; no file is touched.
    int count = openHelper.getWritableDatabase().delete(DB_TABLE, where.selection.toString(),
        where.getArgs());
    notifyContentChanged(uri);
    return count;
  }

  /**
   * The caller's selection is appended first; for a single-row URI the id condition is appended
   * after it.
   */
  private SelectionBuilder getWhereClause(Uri uri, String selection, String[] selectionArgs) {
    int match = URI_MATCHER.match(uri);
    if (match == UriMatcher.NO_MATCH) {
      throw new IllegalArgumentException("Unknown URI: " + uri);
    }
    SelectionBuilder where = new SelectionBuilder((byte) 0);
    where.appendWhere(selection, selectionArgs);
    if (match == MY_DOWNLOADS_ID) {
      where.appendWhere("_id = ?", uri.getPathSegments().get(1));
    }
    return where;
  }

  private void notifyContentChanged(Uri uri) {
    // A null observer excludes no one, so every observer registered for this URI or an ancestor
    // with descendants is told.
    getContext().getContentResolver().notifyChange(uri, null);
  }
}
