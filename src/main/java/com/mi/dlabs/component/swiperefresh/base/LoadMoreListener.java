/*
 * Receives load and cancel calls; getPreloadOffset sets how many items before the end loading
 * starts.
 */
package com.mi.dlabs.component.swiperefresh.base;

public interface LoadMoreListener {
    void loadMore();
    int getPreloadOffset();
    void cancelLoadMore();
}
