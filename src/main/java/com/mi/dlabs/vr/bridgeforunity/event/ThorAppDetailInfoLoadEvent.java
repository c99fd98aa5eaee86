/*
 * Event pairing a request key with loaded app detail info, matching appDetailInfoLoadedCompleted.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;

public class ThorAppDetailInfoLoadEvent {

    public String key;
    public AppDetailInfo info;

    public ThorAppDetailInfoLoadEvent(String key, AppDetailInfo info) {
        this.key = key;
        this.info = info;
    }
}
