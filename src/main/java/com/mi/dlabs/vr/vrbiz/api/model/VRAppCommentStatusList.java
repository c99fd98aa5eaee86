/*
 * Response listing, for each package name, whether it has been commented on, wrapped in a data
 * block.
 */
package com.mi.dlabs.vr.vrbiz.api.model;

import java.util.ArrayList;

public class VRAppCommentStatusList extends VRBaseResponse {

    public VRAppCommentStatusListData data;

    public static class VRAppCommentStatusListData {

        public ArrayList<VRAppCommentStatus> list;

    }

    public static class VRAppCommentStatus {
        public String packageName;
        public boolean commented;
    }

}
