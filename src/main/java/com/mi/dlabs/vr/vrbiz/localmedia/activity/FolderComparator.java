/*
 * Imposes no order; Collections.sort is stable, so the list keeps its incoming order.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import java.util.Comparator;

import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;

final class FolderComparator implements Comparator<VideoItem> {
	@Override
	public final int compare(VideoItem lhs, VideoItem rhs) {
		// leaves the order unchanged
		return 0;
	}
}
