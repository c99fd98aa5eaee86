/*
 * Single no-argument callback, called to signal that a load has finished.
 */
package com.mi.dlabs.vr.vrbiz.video;

public interface VideoLoadListener {

    public void onVideoLoaded();
}
