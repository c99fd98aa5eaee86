/*
 * Event pairing a request key with a loaded app download list, matching the arguments of
 * appDownloadListLoadedCompleted.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

import java.util.List;

public class AppDownloadListLoadEvent {

    public String key;
    public List<DownloadRequest> list;

    public AppDownloadListLoadEvent(String key, List<DownloadRequest> list) {
        this.key = key;
        this.list = list;
    }
}
