/*
 * Collects the settings of one HTTP download and turns them into columns for the download engine's
 * table, while static helpers read and write the app's own DownloadRequest records through the
 * DownloadRequestDao singleton, matched by downloadId. Status 8 is written on completion together
 * with completedTime, 4 by markPaused, and the pending query reads status 1. Deletions post a
 * DownloadRequestDeletedEvent on the default EventBus only when at least one row was removed.
 */
package com.mi.dlabs.component.downloadmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.vr.bridgeforunity.event.DownloadRequestDeletedEvent;
import com.mi.dlabs.vr.vrbiz.download.dao.DownloadRequestDao;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 下载请求的构建器，以及下载记录 {@link DownloadRequest} 的数据库操作。
 */
public class DownloadRequestBuilder {

    private Uri uri;
    /**
     * Written as numbered http_header_N columns by putHttpHeaders.
     */
    private List<Pair<String, String>> httpHeaders = new ArrayList<>();
    private CharSequence title;
    /**
     * Stored as is; DownloadNotifier shows a completed notification only for visibility 1 and
     * leaves out running downloads with visibility 2.
     */
    private int visibility = 1;
    private boolean allowRoaming = true;
    private int allowedNetworkTypes = -1;
    private boolean visibleInDownloadsUi = true;
    private Uri hint;
    /**
     * When true the row starts with control 1 and status 193, which DownloadNotifier shows as
     * paused.
     */
    private boolean paused = false;

    /**
     * uri 不能为 null，且 scheme 必须是 http
     */
    public DownloadRequestBuilder(Uri uri) {
        if (uri == null) {
            throw new NullPointerException();
        }
        String scheme = uri.getScheme();
        // The match is exact, so https or an uppercase scheme is rejected too.
        if (scheme == null || (!scheme.equals("http"))) {
            throw new IllegalArgumentException("Can only download HTTP URIs: " + uri);
        }
        this.uri = uri;
    }


    public final DownloadRequestBuilder setHint(Uri hint) {
        this.hint = hint;
        return this;
    }


    public final DownloadRequestBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public final DownloadRequestBuilder setPaused(boolean pause) {
        this.paused = pause;
        return this;
    }

    final ContentValues toContentValues(String packageName) {
        ContentValues values = new ContentValues();
        // uri is set only by the constructor and is never null there, so this branch always runs.
        if (null != uri) {
            values.put("uri", uri.toString());
            values.put("notificationpackage", packageName);

            // A missing hint is stored as an empty string rather than left out.
            values.put("hint", (hint != null) ? hint.toString() : "");
            values.put("useragent", "");
            if (paused) {
                values.put("control", 1);
                values.put("status", 193);
            }
            if (!httpHeaders.isEmpty()) {
                putHttpHeaders(values);
            }
            putIfNotNull(values, "title", title);
            putIfNotNull(values, "description", null);
            putIfNotNull(values, "mimetype", null);
            values.put("visibility", visibility);
            values.put("allowed_network_types", allowedNetworkTypes);
            values.put("allow_roaming", allowRoaming);
            values.put("is_visible_in_downloads_ui", visibleInDownloadsUi);
        }
        return values;
    }

    /**
     * Headers are numbered in list order; e.g. a first pair ("Range", "bytes=0-") becomes
     * http_header_0 = "Range: bytes=0-".
     */
    private void putHttpHeaders(ContentValues values) {
        int i = 0;
        for (Pair<String, String> header : httpHeaders) {
            String headerString = header.first + ": " + header.second;
            values.put("http_header_" + i, headerString);
            i++;
        }
    }

    /**
     * Null values are left out of the ContentValues; others are stored as their toString.
     */
    private static void putIfNotNull(ContentValues values, String column, Object value) {
        if (value != null) {
            values.put(column, value.toString());
        }
    }


    /**
     * Hands a database change event to the DownloadRequest DAO and returns its result.
     */
    public static boolean dispatchDatabaseEvent(DatabaseChangedEvent event) {
        return DownloadRequestDao.getInstance().onDatabaseChanged(event);
    }

    public static int getColumnIndex(String column) {
        return DownloadRequestDao.getInstance().getHelper().getTable().getColumnIndex(column);
    }


    /**
     * "_id>0" selects every row with a positive row id.
     */
    public static List<DownloadRequest> getAllDownloads() {
        return DownloadRequestDao.getInstance().query("_id>0", null,
                null, null, null, null);
    }


    /**
     * Only requests whose downloadType is 2.
     */
    public static List<DownloadRequest> getDownloadsTypeTwo() {
        return DownloadRequestDao.getInstance().query("downloadType=2",
                null, null, null, null, null);
    }

    /**
     * 新增一个 {@link DownloadRequest}
     */
    public static long insertDownload(DownloadRequest request) {
        // A null request returns 0 without touching the DAO; otherwise the DAO's insert result for
        // a one-item list is returned.
        DownloadRequestDao dao = DownloadRequestDao.getInstance();
        long rowId = 0l;
        if (request != null) {
            ArrayList<DownloadRequest> requests = new ArrayList<>();
            requests.add(request);
            rowId = dao.insert(requests);
        }
        return rowId;
    }

    /**
     * 更新下载状态
     */
    public static boolean updateStatusByIds(long[] downloadIds, int status) {
        // True only when at least one row changed; null ids return false without an update.
        boolean result = false;
        ContentValues cv = new ContentValues();
        cv.put("downloadStatus", status);
        // Status 8 also stamps completedTime, the same pair markCompleted writes.
        if (status == 8) {
            cv.put("completedTime", System.currentTimeMillis());
        }
        if (downloadIds != null) {
            StringBuilder where = new StringBuilder(256);
            where.append("downloadId").append(" IN (");
            for (long id : downloadIds) {
                where.append(id).append(",");
            }
            // E.g. ids {3, 7} build "downloadId IN (3,7)" once the trailing comma is removed.
            if (where.toString().endsWith(",")) {
                where.deleteCharAt(where.length() - 1);
            }
            where.append(")");
            int updated = DownloadRequestDao.getInstance().update(cv,
                    where.toString(), null);
            if (updated > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 将状态改为下载完成
     */
    public static boolean markCompleted(long downloadId, int finishOrNot) {
        ContentValues cv = new ContentValues();
        cv.put("downloadStatus", 8);
        cv.put("completedTime",
                System.currentTimeMillis());
        int updated = DownloadRequestDao.getInstance().update(cv,
                "downloadId =? ",
                new String[]{String.valueOf(downloadId)});
        return updated > 0;
    }


    /**
     * 删除一个 download
     */
    public static boolean deleteDownload(long downloadId) {
        // The true argument fills the DAO's third delete parameter, the one deleteDownloadsById
        // passes as deleteFile.
        int deleted = DownloadRequestDao.getInstance().delete(
                "downloadId =? ",
                new String[]{String.valueOf(downloadId)}, true);
        if (deleted > 0) {
            EventBus.getDefault().post(new DownloadRequestDeletedEvent(Collections.singletonList(downloadId)));
        }
        return deleted > 0;
    }

    /**
     * 删除多行记录
     */
    public static boolean deleteDownloads(long[] downloadIds) {
        return deleteDownloadsById(downloadIds, true);
    }


    /**
     * With null ids the selection stays empty and deletedIds stays null; both reach the DAO and
     * the event as they are.
     */
    public static boolean deleteDownloadsById(long[] downloadIds, boolean deleteFile) {
        boolean result = false;
        StringBuilder whereClause = new StringBuilder(256);
        List<Long> deletedIds = null;
        if (downloadIds != null) {
            deletedIds = new ArrayList<Long>();
            whereClause.append("downloadId").append(" IN (");
            for (long id : downloadIds) {
                whereClause.append(id).append(",");
                deletedIds.add(id);
            }
            if (whereClause.toString().endsWith(",")) {
                whereClause.deleteCharAt(whereClause.length() - 1);
            }
            whereClause.append(")");
        }
        int deleted = DownloadRequestDao.getInstance().delete(
                whereClause.toString(), null, deleteFile);
        if (deleted > 0) {
            result = true;
            EventBus.getDefault().post(new DownloadRequestDeletedEvent(deletedIds));
        }
        return result;
    }


    public static DownloadRequest findByRemoteId(long remoteId, int type) {
        DownloadRequest request = null;
        // Sorted newest first by createTime, so the latest request for this remote id and type
        // wins; null when none match.
        List<DownloadRequest> list = DownloadRequestDao.getInstance().query(
                "remoteId =? and downloadType =? ",
                new String[]{String.valueOf(remoteId), String.valueOf(type)},
                null, null, "createTime DESC ",
                null);
        if (!list.isEmpty()) {
            request = list.get(0);
        }
        return request;
    }


    public static DownloadRequest findActiveByRemoteId(long remoteId, int type) {
        DownloadRequest request = null;
        // Same lookup, but requests with status 8 are skipped.
        List<DownloadRequest> list = DownloadRequestDao.getInstance().query(
                "downloadStatus !=? and remoteId =? and downloadType =? ",
                new String[]{"8",
                        String.valueOf(remoteId), String.valueOf(type)}, null,
                null, "createTime DESC ", null);
        if (!list.isEmpty()) {
            request = list.get(0);
        }
        return request;
    }


    public static DownloadRequest findByDownloadId(long downloadId) {
        DownloadRequest request = null;
        // First match for downloadId, or null when there is none.
        List<DownloadRequest> list = DownloadRequestDao.getInstance().query(
                "downloadId =? ",
                new String[]{String.valueOf(downloadId)}, null, null, null,
                null);
        if (!list.isEmpty()) {
            request = list.get(0);
        }
        return request;
    }

    public static boolean setLocalPath(long downloadId, String path) {
        // The engine's row too, so the completed download's notification opens the file there.
        ContentValues data = new ContentValues();
        data.put("_data", path);
        // The provider update's row count is not checked; the return value reflects only the
        // DownloadRequest row.
        ScreenInfo.getAppContext().getContentResolver().update(
                ContentUris.withAppendedId(DownloadConstants.CONTENT_URI, downloadId), data, null, null);
        ContentValues values = new ContentValues();
        values.put("localPath", path);
        int updated = DownloadRequestDao.getInstance().update(values,
                "downloadId =? ",
                new String[]{String.valueOf(downloadId)});
        return updated > 0;
    }


    public static boolean markPaused(long downloadId) {
        ContentValues cv = new ContentValues();
        // Status 4 is the value getPausedDownloadIds selects.
        cv.put("downloadStatus", 4);
        int updated = DownloadRequestDao.getInstance().update(cv,
                "downloadId =? ",
                new String[]{String.valueOf(downloadId)});
        return updated > 0;
    }


    public static long[] getPausedDownloadIds() {
        // Null rather than an empty array when no request has status 4.
        long[] result = null;
        String where = "downloadStatus=? ";
        String[] whereArgs = new String[]{"4"};
        List<DownloadRequest> list = DownloadRequestDao.getInstance().query(where, whereArgs, null,
                null, null, null);
        if (!list.isEmpty()) {
            result = new long[list.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = list.get(i).getDownloadId();
            }
        }
        return result;
    }


    public static long[] getPendingDownloadIds() {
        // Same shape as getPausedDownloadIds, for status 1; null when none.
        long[] result = null;
        String where = "downloadStatus=? ";
        String[] whereArgs = new String[]{"1"};
        List<DownloadRequest> list = DownloadRequestDao.getInstance().query(where, whereArgs, null,
                null, null, null);
        if (!list.isEmpty()) {
            result = new long[list.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = list.get(i).getDownloadId();
            }
        }
        return result;
    }

    public static List<DownloadRequest> getCompletedDownloads() {
        // Status 8 and downloadType 1.
        String where = "downloadStatus=8 and downloadType=1";
        List<DownloadRequest> requests = DownloadRequestDao.getInstance().query(where, null, null,
                null, null, null);
        return requests;
    }

}
