/*
 * Response for one page of install history: a hasMore flag and a list of apps, each with package,
 * id, name, version, commented flag, install time, size and thumbnail.
 */
package com.mi.dlabs.vr.vrbiz.api.model;

import java.util.ArrayList;

public class VRAppInstallHistory extends VRBaseResponse{

    public InstallHistoryData data;

    public static class InstallHistoryData {
        public boolean hasMore;
        public ArrayList<InstallData> list;
    }

    public static class InstallData {
        public String packageName;
        public long id;
        public String name;
        public int versionCode;
        public String version;
        public boolean commented;
        public long installationTime;
        public long fileSize;
        public String thumbnailUrl;
    }
}
