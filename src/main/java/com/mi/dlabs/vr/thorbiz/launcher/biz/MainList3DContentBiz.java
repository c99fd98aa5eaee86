package com.mi.dlabs.vr.thorbiz.launcher.biz;

import com.mi.dlabs.vr.thorbiz.launcher.data.MainList3DContent;
import com.mi.dlabs.vr.vrbiz.video.dao.VideoModuleCache;

/**
 * The 3D launcher's cached content, read from the 3D module cache that the video API fills. Only
 * video content (source type 0) is cached in this app.
 */
public class MainList3DContentBiz {

    private static final int SOURCE_TYPE_VIDEO = 0;

    /**
     * The cached main tab of a source, or null when none is cached.
     */
    public static MainList3DContent getMainTab(int sourceType) {
        if (sourceType != SOURCE_TYPE_VIDEO) {
            return null;
        }
        return MainList3DContent.fromVideoContent(VideoModuleCache.queryFirst());
    }

    /**
     * The cached module with this content id and type, or null when none is cached.
     */
    public static MainList3DContent getModule(long id, int contentType) {
        return MainList3DContent.fromVideoContent(VideoModuleCache.queryByContentId(id, contentType));
    }
}
