/*
 * Orders videos newest first by dateModified, with null items placed before any non-null item; for
 * example 200 against 100 returns -1, so the 200 item comes first.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import java.util.Comparator;

import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;

final class CreateTimeComparator implements Comparator<VideoItem> {
	@Override
	public final int compare(VideoItem lhs, VideoItem rhs) {
		if(lhs == null && rhs != null) return -1;
		if(lhs != null && rhs == null) return 1;
		if(lhs == null && rhs == null) return 0;

		if (lhs.dateModified > rhs.dateModified) {
			return -1;
		} else if (lhs.dateModified < rhs.dateModified) {
			return 1;
		} else {
			return 0;
		}
	}
}
