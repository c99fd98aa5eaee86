/*
 * Finishes a video-summary request on the main thread. It empties the activity's pending id set
 * and marks the summary loaded, so no further request is made. It redraws the list only when
 * summaries came back.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import java.util.List;

final class PostSummaryRunnable implements Runnable{
	
	private final VideoSummaryCallback owner;
	private final List list;

	private PostSummaryRunnable(VideoSummaryCallback owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	public static Runnable create(VideoSummaryCallback owner, List list) {
		return new PostSummaryRunnable(owner, list);
	}

	@Override
	public final void run() {
		owner.activity.selectedIds.clear();
		owner.activity.summaryLoaded = true;
		
		if(list != null && !list.isEmpty()) {
			if(owner.activity.adapter != null) {
				owner.activity.adapter.refreshView();
			}
		}
	}
}
