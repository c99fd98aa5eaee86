/*
 * Throttled click handler that only shows the downloaded-status tip toast; the activity argument
 * is not kept.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import com.mi.dlabs.ui.ThrottledClickListener;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class DownloadTipAction extends ThrottledClickListener
{
    DownloadTipAction(VideoDetailInfoActivity activity)
    {
    }

    @Override
    public final void onThrottledClick()
    {
        StorageUtils.showToastResource(R.string.downloaded_status_click_tip);
    }
}
