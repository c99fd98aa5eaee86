/*
 * Click handler that posts a pause of this video's download to the async thread, passing the
 * current detailInfo.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.vr.vrbiz.data.VideoDetailInfo;

final class DownloadStatusAction extends ThrottledClickListener {
    final VideoDetailInfoActivity activity;

    DownloadStatusAction(VideoDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick() {
        VideoDetailInfo detailInfo = activity.detailInfo;
        // A null detailInfo is passed through; PauseDownloadTask then does nothing.
        ScreenInfo.getAsyncThread().postTimedTask(new PauseDownloadTask(this, detailInfo));
    }
}
