/*
 * Callback contract for download state. Deletions and status changes arrive as lists of download
 * ids, and each single video or app download result carries an optional failure message. Each list
 * query returns DownloadRequest lists tagged with the caller's key.
 */
package com.mi.dlabs.vr.bridgeforunity.callback;

import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

import java.util.List;

public interface IDownloadListLoadCallback {
    void downloadRequestDeleted(List<Long> deletedList);

    void downloadStatusChanged(List<Long> downloadIdList, int downloadStatus);

    void downloadVideoResult(String key, DownloadRequest downloadRequest, String failureMsg);

    void downloadAppResult(String key, DownloadRequest downloadRequest, String failureMsg);

    void videoDownloadListLoadedCompleted(String key, List<DownloadRequest> list);

    void appDownloadListLoadedCompleted(String key, List<DownloadRequest> list);

    void queryDownloadDetailInfoCompleted(String key, List<DownloadRequest> list);

    void appUpgradeDownloadListLoadedCompleted(String key, List<DownloadRequest> list);
}
