/*
 * Carries a video id and two integer type codes, filled either by the three-argument constructor
 * or by the no-argument constructor followed by setters; it holds no logic of its own.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class CachingVideoTypeEvent {
    private long videoId;
    private int viewType;
    private int threeDType;

    /**
     * Leaves the id and both codes at zero until the setters are called.
     */
    public CachingVideoTypeEvent() {
    }

    public CachingVideoTypeEvent(long videoId, int viewType, int threeDType) {
        this.videoId = videoId;
        this.viewType = viewType;
        this.threeDType = threeDType;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getThreeDType() {
        return threeDType;
    }

    public void setThreeDType(int threeDType) {
        this.threeDType = threeDType;
    }
}
