/*
 * Serves as the one shared, stateless pull-to-refresh handler. Each pull posts a new MediaScanTask
 * to the async thread of ScreenInfo, so the scan does not run in the listener call.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.localmedia.MediaScanTask;

final class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	private static final VideoRefreshListener INSTANCE = new VideoRefreshListener();

	private VideoRefreshListener(){
	}
	
	public static SwipeRefreshLayout.OnRefreshListener getInstance() {
		return INSTANCE;
	}
	
	@Override
	public final void onRefresh() {
		ScreenInfo.getAsyncThread().postDelayedTask(new MediaScanTask());
	}
}
