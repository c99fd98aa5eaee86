/*
 * Delayed task that, when run with its fragment target, requests the next 2D video categories
 * batch and routes the reply to AutoPagingCallback.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;

final class VideoLoadTask extends DelayedWeakTask {
    @Override  // com.mi.dlabs.app.util.DelayedWeakTask
    public final void onExecute(Object target) {
        HulkVideoFragment fragment = (HulkVideoFragment) target;
        // A null target skips the request entirely.
        if (fragment != null) {
            VideoApi.getInstance().getVideo2DCategoriesList(false, new AutoPagingCallback(this,
                    fragment));
        }
    }

    public VideoLoadTask(HulkVideoFragment hulkVideoFragment) {
        super(hulkVideoFragment);
    }
}
