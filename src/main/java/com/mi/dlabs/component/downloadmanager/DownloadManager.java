package com.mi.dlabs.component.downloadmanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

/**
 * The app's entry to the download engine, shaped like android.app.DownloadManager: rows go into
 * DownloadProvider, DownloadService runs them, and query reports them with the platform's status
 * values.
 */
public class DownloadManager {

  public static final int STATUS_PENDING = 1;
  public static final int STATUS_RUNNING = 2;
  public static final int STATUS_PAUSED = 4;
  public static final int STATUS_SUCCESSFUL = 8;
  public static final int STATUS_FAILED = 16;

  /** Sent to the enqueuing package when a download succeeds or fails for good. */
  public static final String ACTION_DOWNLOAD_COMPLETE =
      "com.mi.dlabs.downloads.intent.action.DOWNLOAD_COMPLETE";
  public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

  /**
   * Columns of the query cursor. status and reason both read the engine status and are
   * translated by CursorTranslator.
   */
  private static final String[] COLUMNS = new String[] {
      "_id",
      "status",
      "status AS reason",
      "current_bytes AS bytes_so_far",
      "total_bytes AS total_size",
  };

  private ContentResolver resolver;
  private String packageName;

  public DownloadManager(ContentResolver resolver, String packageName) {
    this.resolver = resolver;
    this.packageName = packageName;
  }

  /**
   * Returns the new download's id.
   */
  public long enqueue(DownloadRequestBuilder request) {
    Uri downloadUri = resolver.insert(DownloadConstants.CONTENT_URI,
        request.toContentValues(packageName));
    return Long.parseLong(downloadUri.getLastPathSegment());
  }

  /**
   * Returns null when the provider gives no cursor.
   */
  public Cursor query(DownloadQuery query) {
    Cursor underlyingCursor = query.runQuery(resolver, COLUMNS, DownloadConstants.CONTENT_URI);
    if (underlyingCursor == null) {
      return null;
    }
    return new CursorTranslator(underlyingCursor);
  }

  /**
   * Deletes the downloads; a running one stops and its file is removed.
   */
  public int remove(long... ids) {
    return resolver.delete(DownloadConstants.CONTENT_URI, getWhereClauseForIds(ids),
        getWhereArgsForIds(ids));
  }

  /**
   * Pauses the unfinished ones among the downloads; a running transfer stops and keeps its file.
   */
  public void pause(long... ids) {
    ContentValues values = new ContentValues();
    values.put("control", DownloadConstants.CONTROL_PAUSED);
    values.put("status", DownloadConstants.STATUS_PAUSED_BY_APP);
    updateUnfinished(values, ids);
  }

  /**
   * Starts the unfinished ones among the downloads again, after the bytes already on disk.
   */
  public void resume(long... ids) {
    ContentValues values = new ContentValues();
    values.put("control", DownloadConstants.CONTROL_RUN);
    values.put("status", DownloadConstants.STATUS_PENDING);
    updateUnfinished(values, ids);
  }

  private void updateUnfinished(ContentValues values, long[] ids) {
    SelectionBuilder where = new SelectionBuilder((byte) 0);
    where.appendWhere(getWhereClauseForIds(ids), getWhereArgsForIds(ids));
    where.appendWhere("status < ?", DownloadConstants.STATUS_SUCCESS);
    resolver.update(DownloadConstants.CONTENT_URI, values, where.selection.toString(),
        where.getArgs());
  }

  /**
   * For ids {3, 5}: "_id = ? OR _id = ?".
   */
  static String getWhereClauseForIds(long[] ids) {
    StringBuilder whereClause = new StringBuilder();
    for (int i = 0; i < ids.length; i++) {
      if (i > 0) {
        whereClause.append(" OR ");
      }
      whereClause.append("_id = ?");
    }
    return whereClause.toString();
  }

  static String[] getWhereArgsForIds(long[] ids) {
    String[] whereArgs = new String[ids.length];
    for (int i = 0; i < ids.length; i++) {
      whereArgs[i] = Long.toString(ids[i]);
    }
    return whereArgs;
  }

  /**
   * Engine status to the STATUS_* above.
   */
  static int translateStatus(int status) {
    switch (status) {
      case DownloadConstants.STATUS_PENDING:
        return STATUS_PENDING;
      case DownloadConstants.STATUS_RUNNING:
        return STATUS_RUNNING;
      case DownloadConstants.STATUS_PAUSED_BY_APP:
      case DownloadConstants.STATUS_WAITING_TO_RETRY:
      case DownloadConstants.STATUS_WAITING_FOR_NETWORK:
      case DownloadConstants.STATUS_QUEUED_FOR_WIFI:
      case DownloadConstants.STATUS_INSUFFICIENT_SPACE:
        return STATUS_PAUSED;
      case DownloadConstants.STATUS_SUCCESS:
        return STATUS_SUCCESSFUL;
      default:
        return STATUS_FAILED;
    }
  }

  /**
   * Why a download is paused: 1 waiting to retry, 2 waiting for network, 3 queued for wifi,
   * 4 insufficient space, 5 paused by the app. A failed download gives its engine status (the
   * HTTP code for HTTP errors); other downloads 0.
   */
  static int getReason(int status) {
    switch (status) {
      case DownloadConstants.STATUS_WAITING_TO_RETRY:
        return 1;
      case DownloadConstants.STATUS_WAITING_FOR_NETWORK:
        return 2;
      case DownloadConstants.STATUS_QUEUED_FOR_WIFI:
        return 3;
      case DownloadConstants.STATUS_INSUFFICIENT_SPACE:
        return 4;
      case DownloadConstants.STATUS_PAUSED_BY_APP:
        return 5;
      default:
        return translateStatus(status) == STATUS_FAILED ? status : 0;
    }
  }

  /**
   * Gives status and reason in the values above.
   */
  private static final class CursorTranslator extends CursorWrapper {

    CursorTranslator(Cursor cursor) {
      super(cursor);
    }

    @Override
    public int getInt(int columnIndex) {
      return (int) getLong(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
      String column = getColumnName(columnIndex);
      if ("status".equals(column)) {
        return translateStatus(super.getInt(columnIndex));
      }
      if ("reason".equals(column)) {
        return getReason(super.getInt(columnIndex));
      }
      return super.getLong(columnIndex);
    }
  }
}
