/*
 * Holds a comment-list response: the inherited code and message, then a data block with the
 * overall score, good and bad tallies, five per-rank counts, a last-page flag and the comments,
 * each with author, version, text and support state.
 */
package com.mi.dlabs.vr.vrbiz.api.model;

import java.util.ArrayList;

public class VRAppCommentList extends VRBaseResponse{

    public CommentList data;

    public static class CommentList {
        public float score;
        public int good;
        public int bad;
        public int commentCount;
        public boolean isEnding;
        public int rank_count1;
        public int rank_count2;
        public int rank_count3;
        public int rank_count4;
        public int rank_count5;

        public ArrayList<Comment> comments;
    }


    public static class Comment {
        public String nickname;
        public String versionName;
        public String commentValue;
        public long commentId;
        public int support;
        public long updateTime;
        public boolean supported;
    }

}
