/*
 * Response listing recommended apps, each with id, size, version code, package name, display name,
 * thumbnail, introduction text and a commented flag, inside a data block.
 */
package com.mi.dlabs.vr.vrbiz.api.model;

import java.util.ArrayList;

public class VRAppRecommendList extends VRBaseResponse {

    public VRAppRecommendData data;

    public static class VRAppRecommendData {
        public ArrayList<RecommendAppData> list;
    }

    public static class RecommendAppData {
        public long id;
        public long fileSize;
        public int versionCode;
        public String packageName;
        public String name;
        public String thumbnailUrl;
        public String introduction;
        public boolean commented;
    }
}
