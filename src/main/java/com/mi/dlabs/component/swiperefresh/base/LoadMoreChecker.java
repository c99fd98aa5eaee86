/*
 * Lets the edge listener ask a layout manager whether the list shows its first or near-last item.
 */
package com.mi.dlabs.component.swiperefresh.base;

import android.support.v7.widget.RecyclerView;

public interface LoadMoreChecker {
    boolean isAtTop();
    boolean isNearEnd(RecyclerView view, int offset);
}
