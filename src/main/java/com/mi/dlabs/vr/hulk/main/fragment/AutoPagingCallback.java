/*
 * Receives one page of 2D video categories requested by VideoLoadTask. It records on the fragment
 * whether more pages remain and that paging has ended. It then posts a VideoListShowTask so the
 * page is merged into the list on the main handler.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.video.Categories2DListener;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;

final class AutoPagingCallback implements Categories2DListener {
    private HulkVideoFragment fragment;

    AutoPagingCallback(VideoLoadTask task, HulkVideoFragment hulkVideoFragment) {
        super();
        this.fragment = hulkVideoFragment;
    }

    @Override  // com.mi.dlabs.vr.vrbiz.video.Categories2DListener
    public final void onGetVideo2DList(Pair<Boolean, ArrayList<VideoMainList2DContent>> pair) {
        // pair.first must not be null, because unboxing a null Boolean throws
        // NullPointerException.
        fragment.hasMore = (pair.first).booleanValue();
        this.fragment.isPaging = false;
        Logger2.debug(HulkVideoFragment.TAG + ", autoPaging setValues mHasMore=" + fragment.hasMore + ", mIsPaging=" + fragment.isPaging);
        ArrayList<VideoMainList2DContent> contents = pair.second;
        // Only the page's contents go on to the show task; the flags have already been written
        // above.
        ScreenInfo.getMainHandler().post(new VideoListShowTask(this.fragment, contents));
    }
}
