/*
 * Event pairing a request key with the download requests returned by a detail query, matching
 * queryDownloadDetailInfoCompleted.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

import java.util.List;

public class QueryDownloadDetailInfoLoadEvent {

    public String key;
    public List<DownloadRequest> list;

    public QueryDownloadDetailInfoLoadEvent(String key, List<DownloadRequest> list) {
        this.key = key;
        this.list = list;
    }
}
