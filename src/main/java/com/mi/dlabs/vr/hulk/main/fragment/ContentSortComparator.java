/*
 * Orders 2D video list contents ascending by sort index and breaks ties by local id. Null entries
 * sort before all non-null ones.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.Comparator;

final class ContentSortComparator implements Comparator {
    ContentSortComparator(HulkVideoFragment fragment) {
        super();
    }

    @Override

    public final int compare(Object first, Object second) {
        VideoMainList2DContent left = (VideoMainList2DContent) first;
        VideoMainList2DContent right = (VideoMainList2DContent) second;
        int result;
        // Two nulls compare as equal.
        if (left == null && right == null) {
            result = 0;
        } else {
            if (left != null || right == null) {
                if (left == null || right != null) {
                    // Both are non-null here. For example, sort indexes 2 and 5 give -1. Equal
                    // indexes 3 and 3 with local ids 9 and 4 give 1.
                    if (left.getSortIndex() < right.getSortIndex()) return -1;
                    if (left.getSortIndex() > right.getSortIndex()) return 1;
                    if (left.getLocalId() < right.getLocalId()) return -1;
                    if (left.getLocalId() > right.getLocalId()) return 1;
                    result = 0;
                    return result;
                }
                // Reached only when left is non-null and right is null, so the null entry sorts
                // first.
                result = 1;
                return result;
            }

            // Reached only when left is null and right is not.
            result = -1;
            return result;

        }
        return result;
    }
}
