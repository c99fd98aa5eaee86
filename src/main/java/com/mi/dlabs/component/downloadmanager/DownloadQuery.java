/*
 * Runs the provider query behind DownloadManager.query, optionally limited to a set of ids, newest
 * first.
 */
package com.mi.dlabs.component.downloadmanager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Which downloads DownloadManager.query returns.
 */
public class DownloadQuery {

  private long[] ids;

  /**
   * Only these downloads; all of them when never set.
   */
  public DownloadQuery setIds(long... ids) {
    this.ids = ids;
    return this;
  }

  Cursor runQuery(ContentResolver resolver, String[] projection, Uri baseUri) {
    String selection = null;
    String[] selectionArgs = null;
    // With ids never set, the selection stays null and every row comes back.
    if (ids != null) {
      selection = DownloadManager.getWhereClauseForIds(ids);
      selectionArgs = DownloadManager.getWhereArgsForIds(ids);
    }
    // lastmod DESC puts the most recently changed downloads first.
    return resolver.query(baseUri, projection, selection, selectionArgs, "lastmod DESC");
  }
}
