/*
 * Defines the callback that receives a special-topic info object.
 */
package com.mi.dlabs.vr.vrbiz.video;

import com.mi.dlabs.vr.vrbiz.data.SpecialTopicInfo;

public interface SpecialTopicListener {
    void onGetSpecialTopic(SpecialTopicInfo specialTopicInfo);
}
