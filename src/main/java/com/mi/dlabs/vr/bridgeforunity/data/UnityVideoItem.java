package com.mi.dlabs.vr.bridgeforunity.data;

import java.io.Serializable;

/**
 * One video as Unity sees it: put in the Unity activity's intent as EXTRA_VIDEO_ITEM and sent in
 * the local video lists. Unity reads the public fields by name.
 */
public class UnityVideoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public long videoId;
    public String name;
    public String localPath;
    public String thumbnailUrl;
    public int durationInMillisecond;
    public long fileSize;
    public int viewType;
    public int threeDType;
    public boolean isStream;

    @Override
    public String toString() {
        return "UnityVideoItem{videoId=" + videoId + ", name=" + name + ", localPath=" + localPath
                + ", thumbnailUrl=" + thumbnailUrl + ", durationInMillisecond=" + durationInMillisecond
                + ", fileSize=" + fileSize + ", viewType=" + viewType + ", threeDType=" + threeDType
                + ", isStream=" + isStream + "}";
    }
}
