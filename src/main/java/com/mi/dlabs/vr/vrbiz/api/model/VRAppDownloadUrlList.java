/*
 * Response listing download entries, each pairing an id with a URL and its file size, inside a
 * data block.
 */
package com.mi.dlabs.vr.vrbiz.api.model;

import java.util.ArrayList;

public class VRAppDownloadUrlList extends VRBaseResponse {
    public VRAppDownloadUrlListData data;

    public static class VRAppDownloadUrlListData {
        public ArrayList<VRAppDownloadUrlListItem> list;
    }

    public static class VRAppDownloadUrlListItem {
        public long id;
        public String url;
        public long fileSize;
    }
}
