/*
 * Callback receiving a loaded SpecialTopicInfo.
 */
package com.mi.dlabs.vr.vrbiz.app;

import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;

public interface SpecialTopicInfoCallback {
    public void onGetSpecialTopicInfo(SpecialTopicInfo dataBean);
}
