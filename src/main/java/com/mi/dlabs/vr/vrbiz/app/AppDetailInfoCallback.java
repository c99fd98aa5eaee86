/*
 * Callback receiving an AppDetailInfo result once it is loaded.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;

public interface AppDetailInfoCallback {

    public void onGetAppDetailInfo(AppDetailInfo info);
}
