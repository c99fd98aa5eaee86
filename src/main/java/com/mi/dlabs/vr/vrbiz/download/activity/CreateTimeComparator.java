/*
 * Orders download requests so the newest creation time comes first and, on equal creation times,
 * the larger total size comes first. For example, sizes 300 and 100 with the same creation time
 * sort as 300 then 100. A null request sorts before any non-null request, and two nulls compare as
 * equal.
 */
package com.mi.dlabs.vr.vrbiz.download.activity;

import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;

import java.util.Comparator;

final class CreateTimeComparator implements Comparator<DownloadRequest> {
    /**
     * The activity argument is not kept.
     */
    CreateTimeComparator(DownloadCenterActivity activity) {
    }

    @Override
    public final int compare(DownloadRequest lhs, DownloadRequest rhs) {
        if (lhs == null && rhs != null) {
            return -1;
        }

        if (lhs != null && rhs == null) {
            return 1;
        }

        if (lhs != null && rhs != null) {
            if (lhs.getCreateTime() < rhs.getCreateTime()) {
                return 1;
            } else if (lhs.getCreateTime() > rhs.getCreateTime()) {
                return -1;
            } else {
                if (lhs.getTotalSize() > rhs.getTotalSize()) {
                    return -1;
                }
                if (lhs.getTotalSize() < rhs.getTotalSize()) {
                    return 1;
                }
                return 0;
            }
        }
        return 0;
    }
}
