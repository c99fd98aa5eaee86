/*
 * Event reporting that each download id in the list now has the same single download status,
 * matching downloadStatusChanged.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import java.util.List;

public class DownloadRequestDownloadStatusChangeEvent {

    public List<Long> downloadIdList;
    public int downloadStatus;

    public DownloadRequestDownloadStatusChangeEvent(List<Long> downloadIdList, int downloadStatus) {
        this.downloadIdList = downloadIdList;
        this.downloadStatus = downloadStatus;
    }
}
