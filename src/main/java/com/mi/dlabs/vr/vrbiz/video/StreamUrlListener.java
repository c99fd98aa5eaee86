/*
 * Defines the callback that receives a video's stream URLs as a string-to-string map.
 */
package com.mi.dlabs.vr.vrbiz.video;

import java.util.HashMap;

public interface StreamUrlListener {
    void onGetVideoStreamUrl(HashMap<String, String> urls);
}
