/*
 * Runs one HTTP transfer for a DownloadInfo on a background-priority thread holding a partial wake
 * lock. run checks the network and the pause and cancel flags, chooses the destination, and sends
 * a request, which is a Range request when continuing. It then validates the response code and
 * headers and streams the body to the file, writing progress as it goes. A failure that a step
 * handles becomes a StopRequest carrying the status to store. State is shared by every step of one
 * run. The finally block closes the file, deletes it on error statuses, writes the final row, and
 * clears info.hasActiveThread.
 */
package com.mi.dlabs.component.downloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.util.VrDownloadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Runs one HTTP transfer of a download into its hint file, resuming after the bytes already on
 * disk, and writes progress and the final status back to the provider.
 */
final class DownloadThread extends Thread {

  /**
   * Compared with info.numFailed; below it, a network failure or a 503 becomes waiting-to-retry
   * rather than a final error.
   */
  private static final int MAX_RETRIES = 5;
  /**
   * Bounds in seconds for a server's Retry-After value.
   */
  private static final int MIN_RETRY_AFTER = 30;
  private static final int MAX_RETRY_AFTER = 24 * 60 * 60;
  /**
   * Used for both the connect and the read timeout, in milliseconds.
   */
  private static final int TIMEOUT_MILLIS = 20000;
  private static final int BUFFER_SIZE = 4096;
  /** Progress is written when both this many bytes and MIN_PROGRESS_TIME ms have passed. */
  private static final int MIN_PROGRESS_STEP = 4096;
  private static final long MIN_PROGRESS_TIME = 1500;

  /**
   * Adds random jitter to the retry delay.
   */
  private static final Random RANDOM = new Random();

  private final Context context;
  private final VrDownloadManager clock;
  private final DownloadInfo info;

  /**
   * Ends a transfer with the status to store.
   */
  private static final class StopRequest extends Exception {
    /**
     * The engine status that notifyDownloadCompleted writes to the row.
     */
    final int finalStatus;

    StopRequest(int finalStatus, String message) {
      super(message);
      this.finalStatus = finalStatus;
    }

    StopRequest(int finalStatus, String message, Throwable cause) {
      super(message, cause);
      this.finalStatus = finalStatus;
    }
  }

  /**
   * What one run has learned so far.
   */
  private static final class State {
    String filename;
    FileOutputStream stream;
    String mimeType;
    String etag;
    /** Total length of the file, -1 while unknown. */
    long contentLength = -1;
    /**
     * Bytes already in the file plus bytes written in this run; stored as current_bytes.
     */
    long bytesSoFar;
    /**
     * Together with timeLastNotification, records the last progress write, for the throttle in
     * reportProgress.
     */
    long bytesNotified;
    long timeLastNotification;
    /**
     * Set when resuming. It selects the Range header, an expected 206, append mode, and skipping
     * the header capture.
     */
    boolean continuingDownload;
    /**
     * Set whenever a retry is chosen; decides how numfailed is written.
     */
    boolean countRetry;
    /**
     * Set once any body byte arrives.
     */
    boolean gotData;
    /**
     * Retry delay in milliseconds, stored in the method column; 0 when none was given.
     */
    int retryAfter;
  }

  DownloadThread(Context context, VrDownloadManager clock, DownloadInfo info) {
    super("DownloadService#DownloadThread");
    this.context = context;
    this.clock = clock;
    this.info = info;
  }

  @Override
  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    State state = new State();
    state.filename = info.fileName;
    state.bytesSoFar = info.currentBytes;
    // Kept only if a Throwable other than StopRequest escapes; success or a StopRequest replaces
    // it.
    int finalStatus = DownloadConstants.STATUS_UNKNOWN_ERROR;
    PowerManager.WakeLock wakeLock = null;
    HttpURLConnection conn = null;
    try {
      PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VrDownloadManager");
      wakeLock.acquire();

      // Network and pause or cancel are checked before any file or connection is opened.
      checkConnectivity();
      checkPausedOrCanceled();
      setupDestinationFile(state);
      conn = (HttpURLConnection) new URL(info.uri).openConnection();
      addRequestHeaders(state, conn);
      int statusCode = sendRequest(state, conn);
      handleExceptionalStatus(state, conn, statusCode);
      processResponseHeaders(state, conn);
      transferData(state, openResponseEntity(state, conn));
      finalStatus = DownloadConstants.STATUS_SUCCESS;
    } catch (StopRequest error) {
      Logger2.warn("VRDownloadManager aborting request for download " + info.id + ": "
          + error.getMessage());
      finalStatus = error.finalStatus;
    } catch (Throwable ex) {
      Logger2.error("VRDownloadManager exception for id " + info.id + ": " + ex);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
      if (wakeLock != null) {
        wakeLock.release();
      }
      // Cleanup runs before the final update, so a file deleted on error is stored as a null
      // _data.
      cleanupDestination(state, finalStatus);
      notifyDownloadCompleted(state, finalStatus);
      // Cleared last, after the final row has been written.
      info.hasActiveThread = false;
    }
  }

  private void checkConnectivity() throws StopRequest {
    int networkUsable = info.checkCanUseNetwork();
    // The size check comes first, so an oversized download on mobile waits for wifi instead of
    // waiting for any network.
    if (networkUsable == DownloadInfo.NETWORK_UNUSABLE_DUE_TO_SIZE) {
      throw new StopRequest(DownloadConstants.STATUS_QUEUED_FOR_WIFI,
          "download size exceeds the limit for mobile networks");
    }
    if (networkUsable != DownloadInfo.NETWORK_OK) {
      throw new StopRequest(DownloadConstants.STATUS_WAITING_FOR_NETWORK,
          "network is not usable for this download");
    }
  }

  private void checkPausedOrCanceled() throws StopRequest {
    if (info.control == DownloadConstants.CONTROL_PAUSED) {
      throw new StopRequest(DownloadConstants.STATUS_PAUSED_BY_APP, "download paused by owner");
    }
    if (info.status == DownloadConstants.STATUS_CANCELED) {
      throw new StopRequest(DownloadConstants.STATUS_CANCELED, "download canceled");
    }
  }

  /**
   * The destination is the hint file. When an earlier run of this download left bytes there,
   * the transfer continues after them.
   */
  private void setupDestinationFile(State state) {
    state.filename = Uri.parse(info.hint).getPath();
    File file = new File(state.filename);
    // The file length, not currentBytes, sets the offset, since progress is written only now and
    // then; currentBytes 8192 with a 10000-byte file sends Range bytes=10000-.
    if (info.currentBytes > 0 && file.length() > 0) {
      state.bytesSoFar = file.length();
      // The stored size and ETag are reused, because processResponseHeaders skips header capture
      // when continuing.
      state.contentLength = info.totalBytes;
      state.etag = info.etag;
      state.continuingDownload = true;
    } else {
      state.bytesSoFar = 0;
    }
  }

  private void addRequestHeaders(State state, HttpURLConnection conn) {
    conn.setConnectTimeout(TIMEOUT_MILLIS);
    conn.setReadTimeout(TIMEOUT_MILLIS);
    // Without this the connection may unzip the body, and the length would no longer match.
    conn.setRequestProperty("Accept-Encoding", "identity");
    if (!TextUtils.isEmpty(info.userAgent)) {
      conn.setRequestProperty("User-Agent", info.userAgent);
    }
    if (state.continuingDownload) {
      if (state.etag != null) {
        conn.setRequestProperty("If-Match", state.etag);
      }
      conn.setRequestProperty("Range", "bytes=" + state.bytesSoFar + "-");
    }
  }

  private int sendRequest(State state, HttpURLConnection conn) throws StopRequest {
    try {
      // getResponseCode sends the request and reads the status line; an IOException here is
      // treated as a network failure.
      return conn.getResponseCode();
    } catch (IOException ex) {
      throw new StopRequest(getFinalStatusForHttpError(state),
          "while trying to execute request: " + ex, ex);
    }
  }

  private void handleExceptionalStatus(State state, HttpURLConnection conn, int statusCode)
      throws StopRequest {
    // Retry-After "100" stays 100 after clamping to 30..86400, plus 0..30 of jitter, giving 100000
    // to 130000 ms; "5" becomes 30 to 60 s. A missing header makes parseInt throw, which leaves
    // retryAfter at 0.
    if (statusCode == 503 && info.numFailed < MAX_RETRIES) {
      state.countRetry = true;
      try {
        int seconds = Integer.parseInt(conn.getHeaderField("Retry-After"));
        if (seconds < 0) {
          state.retryAfter = 0;
        } else {
          seconds = Math.max(MIN_RETRY_AFTER, Math.min(MAX_RETRY_AFTER, seconds));
          state.retryAfter = (seconds + RANDOM.nextInt(MIN_RETRY_AFTER + 1)) * 1000;
        }
      } catch (NumberFormatException ex) {
        // No usable Retry-After: the usual back-off applies.
      }
      throw new StopRequest(DownloadConstants.STATUS_WAITING_TO_RETRY,
          "got 503 Service Unavailable, will retry later");
    }
    // A continued download must get 206 Partial Content; a fresh one must get 200.
    int expectedStatus = state.continuingDownload ? 206 : 200;
    if (statusCode != expectedStatus) {
      int finalStatus;
      if (DownloadConstants.isStatusError(statusCode)) {
        // The HTTP code itself becomes the stored status, which getReason reports back.
        finalStatus = statusCode;
      } else if (statusCode >= 300 && statusCode < 400) {
        finalStatus = DownloadConstants.STATUS_UNHANDLED_REDIRECT;
      } else if (state.continuingDownload && statusCode == 200) {
        // A 200 to a range request means the server is sending the whole file, so the bytes on
        // disk cannot be continued.
        finalStatus = DownloadConstants.STATUS_CANNOT_RESUME;
      } else {
        finalStatus = DownloadConstants.STATUS_UNHANDLED_HTTP_CODE;
      }
      throw new StopRequest(finalStatus, "http error " + statusCode);
    }
  }

  /**
   * Stores the first response's ETag, type and length, checks the network and the free space
   * for what is left, then opens the file (appending when continuing).
   */
  private void processResponseHeaders(State state, HttpURLConnection conn) throws StopRequest {
    // Only the first response fills in the ETag, type and length.
    if (!state.continuingDownload) {
      state.etag = conn.getHeaderField("ETag");
      String contentType = conn.getContentType();
      if (contentType != null) {
        state.mimeType = Intent.normalizeMimeType(contentType);
      }
      String contentLength = conn.getHeaderField("Content-Length");
      // With chunked encoding the length stays -1, and handleEndOfStream later stores the received
      // count as the total.
      if (contentLength != null && !"chunked".equalsIgnoreCase(conn.getHeaderField("Transfer-Encoding"))) {
        state.contentLength = Long.parseLong(contentLength);
      }
      ContentValues values = new ContentValues();
      values.put("_data", state.filename);
      if (state.etag != null) {
        values.put("etag", state.etag);
      }
      if (state.mimeType != null) {
        values.put("mimetype", state.mimeType);
      }
      values.put("total_bytes", state.contentLength);
      // Written before any data, so the row shows the path and the size while the transfer runs.
      context.getContentResolver().update(info.getUri(), values, null, null);
      info.totalBytes = state.contentLength;
    }
    // Checked again because the size is now known and may be over the mobile limit.
    checkConnectivity();

    File dir = new File(state.filename).getAbsoluteFile().getParentFile();
    dir.mkdirs();
    // Only the remainder must fit: a 1,000,000-byte file with 400,000 bytes on disk needs 600,000
    // free. An unknown length skips the check.
    if (state.contentLength > 0 && dir.getUsableSpace() < state.contentLength - state.bytesSoFar) {
      throw new StopRequest(DownloadConstants.STATUS_INSUFFICIENT_SPACE,
          "insufficient space for the rest of the file");
    }
    try {
      // Appends when continuing, so the earlier bytes stay; otherwise the file is truncated.
      state.stream = new FileOutputStream(state.filename, state.continuingDownload);
    } catch (FileNotFoundException ex) {
      throw new StopRequest(DownloadConstants.STATUS_FILE_ERROR,
          "while opening destination file: " + ex, ex);
    }
  }

  private InputStream openResponseEntity(State state, HttpURLConnection conn) throws StopRequest {
    try {
      return conn.getInputStream();
    } catch (IOException ex) {
      throw new StopRequest(getFinalStatusForHttpError(state),
          "while getting entity: " + ex, ex);
    }
  }

  private void transferData(State state, InputStream in) throws StopRequest {
    byte[] data = new byte[BUFFER_SIZE];
    while (true) {
      int bytesRead;
      try {
        // A read that exceeds the read timeout throws IOException and takes the network-failure
        // path.
        bytesRead = in.read(data);
      } catch (IOException ex) {
        throw new StopRequest(getFinalStatusForHttpError(state),
            "while reading response: " + ex, ex);
      }
      if (bytesRead == -1) {
        handleEndOfStream(state);
        return;
      }
      state.gotData = true;
      writeDataToDestination(state, data, bytesRead);
      // Counted only after the write has succeeded.
      state.bytesSoFar += bytesRead;
      reportProgress(state);
      // A pause or cancel set on info is seen after each buffer of at most 4096 bytes.
      checkPausedOrCanceled();
    }
  }

  private void writeDataToDestination(State state, byte[] data, int bytesRead)
      throws StopRequest {
    try {
      state.stream.write(data, 0, bytesRead);
    } catch (IOException ex) {
      // Less free space than the failed chunk is taken as a full disk; any other write failure is
      // a file error.
      if (new File(state.filename).getAbsoluteFile().getParentFile().getUsableSpace() < bytesRead) {
        info.sendBroadcast("com.mi.dlabs.downloads.intent.action.DOWNLOADING_ENOSPC");
        throw new StopRequest(DownloadConstants.STATUS_INSUFFICIENT_SPACE,
            "insufficient space while writing destination file", ex);
      }
      throw new StopRequest(DownloadConstants.STATUS_FILE_ERROR,
          "while writing destination file: " + ex, ex);
    }
  }

  private void handleEndOfStream(State state) throws StopRequest {
    // With an unknown length, whatever arrived is taken as the whole file, and total_bytes is set
    // to it.
    if (state.contentLength == -1) {
      ContentValues values = new ContentValues();
      values.put("total_bytes", state.bytesSoFar);
      context.getContentResolver().update(info.getUri(), values, null, null);
    } else if (state.bytesSoFar != state.contentLength) {
      throw new StopRequest(getFinalStatusForHttpError(state), "closed socket before end of file");
    }
  }

  private void reportProgress(State state) {
    long now = clock.getCurrentTime();
    // Both tests are strict. bytesNotified starts at 0 even when resuming and timeLastNotification
    // starts at 0, so the first write comes once more than 4096 bytes are counted.
    if (state.bytesSoFar - state.bytesNotified > MIN_PROGRESS_STEP
        && now - state.timeLastNotification > MIN_PROGRESS_TIME) {
      ContentValues values = new ContentValues();
      values.put("current_bytes", state.bytesSoFar);
      context.getContentResolver().update(info.getUri(), values, null, null);
      state.bytesNotified = state.bytesSoFar;
      state.timeLastNotification = now;
    }
  }

  /**
   * A network failure waits for the network when it is gone, otherwise retries later, up to
   * MAX_RETRIES times.
   */
  private int getFinalStatusForHttpError(State state) {
    // Checked first, so being offline waits for the network without counting a retry.
    if (info.checkCanUseNetwork() != DownloadInfo.NETWORK_OK) {
      return DownloadConstants.STATUS_WAITING_FOR_NETWORK;
    } else if (info.numFailed < MAX_RETRIES) {
      state.countRetry = true;
      return DownloadConstants.STATUS_WAITING_TO_RETRY;
    } else {
      // Reached once numFailed has hit MAX_RETRIES.
      return DownloadConstants.STATUS_HTTP_DATA_ERROR;
    }
  }

  /**
   * Closes the file; a failed or canceled download loses its partial file.
   */
  private void cleanupDestination(State state, int finalStatus) {
    if (state.stream != null) {
      try {
        try {
          // Synced before closing, so the bytes are on disk before the row reports them.
          state.stream.getFD().sync();
        } finally {
          state.stream.close();
        }
      } catch (IOException ex) {
        Logger2.warn("VRDownloadManager exception while closing file: " + ex);
      }
      state.stream = null;
    }
    // Only statuses that isStatusError accepts delete the file; any other status keeps it, so a
    // later run can continue from its length.
    if (state.filename != null && DownloadConstants.isStatusError(finalStatus)) {
      new File(state.filename).delete();
      // Cleared so the final update stores a null _data.
      state.filename = null;
    }
  }

  private void notifyDownloadCompleted(State state, int finalStatus) {
    ContentValues values = new ContentValues();
    values.put("status", finalStatus);
    values.put("_data", state.filename);
    if (state.mimeType != null) {
      values.put("mimetype", state.mimeType);
    }
    values.put("current_bytes", state.bytesSoFar);
    values.put("lastmod", clock.getCurrentTime());
    values.put("method", state.retryAfter);
    // With no retry, numfailed is reset to 0. A retry after some data sets it to 1. A retry with
    // no data adds one, so numFailed 4 becomes 5, and the next failure then ends with
    // STATUS_HTTP_DATA_ERROR.
    if (!state.countRetry) {
      values.put("numfailed", 0);
    } else if (state.gotData) {
      values.put("numfailed", 1);
    } else {
      values.put("numfailed", info.numFailed + 1);
    }
    context.getContentResolver().update(info.getUri(), values, null, null);
    // Completed statuses broadcast ACTION_DOWNLOAD_COMPLETE through info; a lack of space sends
    // its own pause broadcast instead.
    if (DownloadConstants.isStatusCompleted(finalStatus)) {
      info.sendBroadcast(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    } else if (finalStatus == DownloadConstants.STATUS_INSUFFICIENT_SPACE) {
      info.sendBroadcast("com.mi.dlabs.downloads.intent.action.PAUSE_DUE_TO_INSUFFICIENT_SPACE");
    }
  }
}
