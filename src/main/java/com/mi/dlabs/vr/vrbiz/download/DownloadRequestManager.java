/*
 * Wraps a download-manager component and a local table of download records so that one shared
 * instance can queue, pause, resume, delete and query downloads by id. Each state change goes to
 * the download manager first and is then copied into the stored records through
 * DownloadRequestBuilder. Pause and resume also post a status-change event on the default
 * EventBus. Reads query the manager with an id filter, walk the returned cursor and close it in a
 * finally block. enqueueDownload stores a record only after the manager returns a positive id.
 */
package com.mi.dlabs.vr.vrbiz.download;

import android.database.Cursor;
import android.net.Uri;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.downloadmanager.DownloadManager;
import com.mi.dlabs.component.downloadmanager.DownloadQuery;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.vr.bridgeforunity.event.DownloadRequestDownloadStatusChangeEvent;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Enqueues, pauses, resumes, removes and refreshes download requests.
 */

public final class DownloadRequestManager {

    /**
     * Created when the class loads, so ScreenInfo must already hold the application context by the
     * first call to getInstance.
     */
    private static DownloadRequestManager instance = new DownloadRequestManager();

    private DownloadManager downloadManager;

    public static DownloadRequestManager getInstance() {
        return instance;
    }

    private DownloadRequestManager() {
        // The manager is bound to the app's content resolver and package name, and this object
        // holds the only reference to it.
        this.downloadManager = new DownloadManager(ScreenInfo.getAppContext().getContentResolver(),
                ScreenInfo.getAppContext().getPackageName());
    }

    /**
     * Gets whether download has been completed.
     *
     * @param downloadId Implement the id returned after adding a download task.
     */
    public boolean isCompleted(long downloadId) {
        boolean isCompleted = true;
        DownloadQuery query = new DownloadQuery();
        // Filters the query to the one id, and only the first returned row is read.
        query.setIds(new long[]{downloadId});
        Cursor cursor = downloadManager.query(query);
        try {
            // A null cursor or an empty result, such as an id that was already removed, counts as
            // not completed.
            if (cursor != null && cursor.moveToFirst()) {
                int status_column = cursor.getColumnIndex("status");
                int curStatus = cursor.getInt(status_column);
                // 8 marks a finished download
                isCompleted = (curStatus == 8);
            } else {
                isCompleted = false;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isCompleted;
    }

    /**
     * Delete the download queue downloadId by downloadId.
     *
     * @param downloadId Implement the id returned after adding a download task.
     */
    public void deleteDownload(long downloadId, boolean deleteOriginFile) {
        // Removes the download from the manager before deleting the stored records for the same
        // ids, so that both sides drop the entry.
        long[] ids = {downloadId};
        downloadManager.remove(ids);
        DownloadRequestBuilder.deleteDownloads(ids);
    }

    /**
     * Pause a list of DownloadIds
     *
     * @param downloadIds List of downloadIds
     */
    public void pauseDownloads(long[] downloadIds) {
        // A null array is ignored with no event. Otherwise every id is paused, stored with status
        // 4 (the paused value used by enqueueDownload) and announced in one event.
        if (downloadIds != null) {
            downloadManager.pause(downloadIds);
            // The store is written before the event is posted, so listeners that reread the
            // records see the new status.
            DownloadRequestBuilder.updateStatusByIds(downloadIds, 4);
            EventBus.getDefault().post(new DownloadRequestDownloadStatusChangeEvent(idList(downloadIds), 4));
        }
    }

    /**
     * Resumption of a list of downloadIds
     *
     * @param downloadIds List of downloadIds
     */
    public void resumeDownloads(long[] downloadIds) {
        // Mirrors pauseDownloads, but writes and posts status 1 instead of 4.
        if (downloadIds != null) {
            downloadManager.resume(downloadIds);
            DownloadRequestBuilder.updateStatusByIds(downloadIds, 1);
            EventBus.getDefault().post(new DownloadRequestDownloadStatusChangeEvent(idList(downloadIds), 1));
        }
    }

    /**
     * Boxes the ids for the event and keeps their order and any duplicates, so [5, 7] becomes [5L,
     * 7L].
     */
    private static List<Long> idList(long[] downloadIds) {
        List<Long> ids = new ArrayList<Long>();
        for (long id : downloadIds) {
            ids.add(id);
        }
        return ids;
    }

    /**
     * Refreshes the downloaded size and reason of a single request.
     */
    public void refreshDownload(DownloadRequest request) {
        // A null request is ignored. The request is updated in place by refreshDownloads, so the
        // returned list is not needed.
        if (request != null) {
            List<DownloadRequest> mRequests = new ArrayList<DownloadRequest>();
            mRequests.add(request);
            refreshDownloads(mRequests);
        }
    }

    /**
     * Refresh downloads based on the downloads list
     *
     * @param mDownloads requests to refresh
     * @return Updated downloads
     */
    public List<DownloadRequest> refreshDownloads(List<DownloadRequest> mDownloads) {
        if (mDownloads != null && !mDownloads.isEmpty()) {
            // Maps each id to its request so cursor rows can be matched back in any order. If two
            // requests share an id, the later one replaces the earlier in the map, and only that
            // one is updated.
            Map<Long, DownloadRequest> requestMap = new HashMap<Long, DownloadRequest>();
            DownloadQuery query = new DownloadQuery();
            long[] mDownloadIds = new long[mDownloads.size()];
            for (int i = 0; i < mDownloads.size(); i++) {
                mDownloadIds[i] = mDownloads.get(i).getDownloadId();
                requestMap.put(mDownloadIds[i], mDownloads.get(i));
            }
            query.setIds(mDownloadIds);
            Cursor cursor = downloadManager.query(query);
            // A null cursor leaves every request unchanged, and the list is still returned.
            if (cursor != null) {

                try {
                    int download_column_id = cursor.getColumnIndex("_id");
                    int bytes_column = cursor.getColumnIndex("bytes_so_far");
                    int reason_column = cursor.getColumnIndex("reason");

                    if (cursor.moveToFirst()) {
                        do {
                            long curDownloadId = cursor.getLong(download_column_id);
                            long curSize = cursor.getLong(bytes_column);
                            int curReason = cursor.getInt(reason_column);
                            DownloadRequest downloadRequest = requestMap.get(curDownloadId);
                            // Rows whose id matches no request are skipped, and requests with no
                            // row keep their old size and reason.
                            if (downloadRequest != null) {
                                downloadRequest.setDownloadedSize(curSize);
                                downloadRequest.setDownloadReason(curReason);
                            }
                        } while (cursor.moveToNext());

                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        // Returns the same list it was given, updated in place. Null or empty input comes back as
        // it is.
        return mDownloads;
    }

    /**
     * Add Download Queue
     *
     * @param request Download Entity Class DownloadRequest
     */
    public boolean enqueueDownload(DownloadRequest request) {
        boolean isSuccess = false;
        // An invalid request returns false without contacting the manager.
        if (request.isValid()) {
            DownloadRequestBuilder builder = new DownloadRequestBuilder(Uri.parse(request.getUrl()));
            // The local path becomes a file URI that is passed to the manager as the destination
            // hint.
            Uri hintUri = Uri.fromFile(new File(request.getLocalPath()));
            builder.setHint(hintUri);
            builder.setTitle(request.getTitle());

            // 4 is the paused status
            if (request.getDownloadStatus() == 4) {
                builder.setPaused(true);
            }

            long downloadId = downloadManager.enqueue(builder);
            // The id is stored on the request even when it is not positive.
            request.setDownloadId(downloadId);

            if (request.getDownloadId() > 0) {
                // Success means the manager gave a positive id and the record insert reported a
                // positive result.
                isSuccess = DownloadRequestBuilder.insertDownload(request) > 0;

            }
        }
        return isSuccess;
    }

}
