package com.mi.dlabs.component.downloadmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.mi.dlabs.component.util.VrDownloadManager;

import java.util.Random;

/**
 * One row of the downloads table as the service keeps it between scans. DbChangeHelper fills the
 * fields; DownloadThread runs the transfer.
 */
final class DownloadInfo {

  static final int NETWORK_OK = 1;
  static final int NETWORK_UNUSABLE = 2;
  static final int NETWORK_UNUSABLE_DUE_TO_SIZE = 3;

  /** First retry waits 30 s (times the fuzz), then the wait doubles with each failure. */
  private static final int RETRY_FIRST_DELAY = 30;
  private static final Random RANDOM = new Random();

  long id;
  String uri;
  String hint;
  String fileName;
  String mimeType;
  int visibility;
  volatile int control;
  volatile int status;
  int numFailed;
  /** Milliseconds the server asked to wait (503 Retry-After), 0 when it did not. */
  int retryAfter;
  long lastModification;
  String packageName;
  String userAgent;
  long totalBytes;
  long currentBytes;
  String etag;
  String title;
  boolean allowRoaming;
  int allowedNetworkTypes;
  boolean bypassRecommendedSizeLimit;
  String notificationKey;
  volatile boolean hasActiveThread;

  private final int fuzz;
  private final Context context;
  private final VrDownloadManager clock;

  DownloadInfo(Context context, VrDownloadManager clock) {
    this.context = context;
    this.clock = clock;
    this.fuzz = RANDOM.nextInt(1001);
  }

  /**
   * When a download in status 194 may run again.
   */
  long restartTime(long now) {
    if (numFailed == 0) {
      return now;
    }
    if (retryAfter > 0) {
      return lastModification + retryAfter;
    }
    return lastModification + RETRY_FIRST_DELAY * (1000L + fuzz) * (1 << (numFailed - 1));
  }

  private boolean isReadyToStart(long now) {
    if (hasActiveThread || control == DownloadConstants.CONTROL_PAUSED) {
      return false;
    }
    switch (status) {
      case 0:
      case DownloadConstants.STATUS_PENDING:
      case DownloadConstants.STATUS_RUNNING:
        return true;
      case DownloadConstants.STATUS_WAITING_FOR_NETWORK:
      case DownloadConstants.STATUS_QUEUED_FOR_WIFI:
        return checkCanUseNetwork() == NETWORK_OK;
      case DownloadConstants.STATUS_WAITING_TO_RETRY:
        return restartTime(now) <= now;
      default:
        // Paused by the app, out of space, or finished: only a resume or a new row starts it.
        return false;
    }
  }

  void startIfReady(long now) {
    if (!isReadyToStart(now)) {
      return;
    }
    if (status != DownloadConstants.STATUS_RUNNING) {
      status = DownloadConstants.STATUS_RUNNING;
      ContentValues values = new ContentValues();
      values.put("status", status);
      context.getContentResolver().update(getUri(), values, null, null);
    }
    hasActiveThread = true;
    clock.startThread(new DownloadThread(context, clock, this));
  }

  /**
   * Whether the active network suits this request: connected, roaming only when allowed, a type
   * in allowed_network_types (1 mobile, 2 wifi), and on mobile not above the facade's size limits.
   */
  int checkCanUseNetwork() {
    Integer networkType = clock.getNetworkType();
    if (networkType == null) {
      return NETWORK_UNUSABLE;
    }
    if (!allowRoaming && clock.isRoaming()) {
      return NETWORK_UNUSABLE;
    }
    int networkBit = 0;
    if (networkType == ConnectivityManager.TYPE_MOBILE) {
      networkBit = 1;
    } else if (networkType == ConnectivityManager.TYPE_WIFI) {
      networkBit = 2;
    }
    if ((networkBit & allowedNetworkTypes) == 0) {
      return NETWORK_UNUSABLE;
    }
    if (totalBytes <= 0 || networkType == ConnectivityManager.TYPE_WIFI) {
      return NETWORK_OK;
    }
    Long maxBytesOverMobile = clock.getMaxFileSize();
    if (maxBytesOverMobile != null && totalBytes > maxBytesOverMobile) {
      return NETWORK_UNUSABLE_DUE_TO_SIZE;
    }
    Long recommendedMaxBytesOverMobile = clock.getMaxCacheSize();
    if (!bypassRecommendedSizeLimit && recommendedMaxBytesOverMobile != null
        && totalBytes > recommendedMaxBytesOverMobile) {
      return NETWORK_UNUSABLE_DUE_TO_SIZE;
    }
    return NETWORK_OK;
  }

  Uri getUri() {
    return ContentUris.withAppendedId(DownloadConstants.CONTENT_URI, id);
  }

  /**
   * Tells the package that enqueued the download, with the download id as extra.
   */
  void sendBroadcast(String action) {
    if (packageName == null) {
      return;
    }
    Intent intent = new Intent(action);
    intent.setPackage(packageName);
    intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
    clock.broadcast(intent);
  }
}
