/*
 * Event pairing a request key with the full installed app info list, matching
 * localInstalledAppInfoLoadedCompleted.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;

import java.util.List;

public class ThorLocalInstalledAppInfoLoadEvent {

    public String key;
    public List<LocalInstalledAppInfo> appInfoList;

    public ThorLocalInstalledAppInfoLoadEvent(String key, List<LocalInstalledAppInfo> appInfoList) {
        this.key = key;
        this.appInfoList = appInfoList;
    }
}
