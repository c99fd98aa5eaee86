/*
 * Starts a load-more for the list the activity is showing, unless that list has ended, is already
 * paging, has no network or has no adapter.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

final class AppCommentListRefreshListener implements LoadMoreListener {

    private AppCommentListActivity activity;

    AppCommentListRefreshListener(AppCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        int sortType = activity.showType;
        boolean ending = activity.isEnding(sortType);
        boolean paging = activity.isPaging(sortType);
        if (ending || paging) {
            return;
        }
        if (!StorageUtils.checkNetworkAvailable()) {
            return;
        }
        AppCommentListAdapter adapter = activity.getAdapter(sortType);
        if (adapter == null) {
            return;
        }
        // The footer is added at most once; the load callback removes it when the reply arrives.
        if (!adapter.hasFootView()) {
            adapter.addFootView();
        }
        activity.autoPaging(sortType);
    }

    @Override
    public void cancelLoadMore() {

    }

    @Override
    public int getPreloadOffset() {
        return 0;
    }
}
