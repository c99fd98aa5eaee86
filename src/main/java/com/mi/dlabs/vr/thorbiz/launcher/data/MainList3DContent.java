package com.mi.dlabs.vr.thorbiz.launcher.data;

import com.mi.dlabs.vr.vrbiz.data.MainListContent;
import com.mi.dlabs.vr.vrbiz.data.PageItem;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

import java.util.ArrayList;

/**
 * One tab, module or list page of the 3D launcher, as handed to Unity: the content's head fields
 * and its parsed items. Serializable, so the launcher bridge can also dump it to a file.
 */
public class MainList3DContent extends MainListContent {
    private static final long serialVersionUID = 1L;

    private final ArrayList<PageItem> pageItemList = new ArrayList<PageItem>();

    /**
     * The launcher content of a 3D video tab or module; null for null.
     */
    public static MainList3DContent fromVideoContent(VideoMainList3DContent video) {
        if (video == null) {
            return null;
        }
        MainList3DContent content = new MainList3DContent();
        content.type = TYPE_VIDEO;
        content.localId = video.getLocalId();
        content.contentId = video.getContentId();
        content.contentName = video.getContentName();
        content.contentType = video.getContentType();
        content.lastUpdateTime = video.getLastUpdateTime();
        content.hasMore = video.hasMore();
        content.hasLayout = video.isHasLayout();
        content.itemsStr = video.getItemsStr();
        content.pageItemList.addAll(video.getPageItemList());
        return content;
    }

    public ArrayList<PageItem> getPageItemList() {
        return pageItemList;
    }

    @Override
    public String toString() {
        return "MainList3DContent{type=" + type + ", contentId=" + contentId + ", contentName="
                + contentName + ", contentType=" + contentType + ", hasMore=" + hasMore
                + ", items=" + pageItemList.size() + "}";
    }
}
