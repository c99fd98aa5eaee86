/*
 * Event carrying a single newly added installed app's info, with no request key.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;

public class ThorLocalInstalledAppInfoAddedEvent {

    public LocalInstalledAppInfo info;

    public ThorLocalInstalledAppInfoAddedEvent(LocalInstalledAppInfo info) {
        this.info = info;
    }
}
