/*
 * Handles load-more for HulkAppFragment's list. Each loadMore first goes to the host activity's
 * listener. Then, if the fragment has more pages, no page in flight and a network, it adds the
 * footer and starts a page through HulkAppFragment.autoPaging. cancelLoadMore is only passed on to
 * the host.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class AppPagingListener implements LoadMoreListener {

    private HulkAppFragment fragment;

    AppPagingListener(HulkAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getPreloadOffset() {
        return 0;
    }

    @Override
    public final void cancelLoadMore() {
        if (this.fragment.hostPagingListener != null) {
            this.fragment.hostPagingListener.cancelLoadMore();
        }
    }

    @Override
    public final void loadMore() {
        if (this.fragment.hostPagingListener != null) {
            this.fragment.hostPagingListener.loadMore();
        }
        if (this.fragment.hasMore && !this.fragment.isPaging
                && StorageUtils.checkNetworkAvailable()) {
            // The hasFootView check keeps repeated loadMore calls from adding a second footer.
            if (this.fragment.adapter != null && !this.fragment.adapter.hasFootView()) {
                this.fragment.adapter.addFootView();
            }
            HulkAppFragment.autoPaging(this.fragment);
        }
    }

}
