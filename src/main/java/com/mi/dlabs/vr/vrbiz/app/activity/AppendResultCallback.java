/*
 * Handles each page loaded after the first on the "more" list: it records whether more pages
 * remain, clears the activity's loading flag, and on the main handler appends the new items after
 * those already shown. MoreListLoadListener relies on that cleared flag before it asks for the
 * next page.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.util.Pair;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.app.AppResItemCallback;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;

import java.util.ArrayList;
import java.util.List;

/*package*/ final class AppendResultCallback implements AppResItemCallback {

    /*package*/ AppMoreListActivity activity;

    /*package*/ AppendResultCallback(AppMoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGetAppResItemList(Pair<Boolean, ArrayList<AppResItem>> pair) {
        // Both updates run on the callback's thread before the post, so a later loadMore check
        // sees them without waiting for the main-thread merge.
        this.activity.hasMore = pair.first;
        AppMoreListActivity.resetLoading(this.activity, false);

        final ArrayList<AppResItem> items = pair.second;
        ScreenInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // If the adapter is gone, the page is dropped, along with the footer update.
                if (activity.adapter != null) {
                    AppMoreListActivity.updateLoadMoreFooter(activity);
                    if (items != null) {
                        // A new list is built each time because setItems stores the given
                        // reference; for example, 10 shown items plus 10 new ones become one new
                        // 20-item list, and the adapter's old list is left as it was.
                        List<AppResItem> merged = null;
                        if (activity.adapter.getItems() != null) {
                            merged = new ArrayList<>(activity.adapter.getItems());
                        } else {
                            merged = new ArrayList<>();
                        }
                        merged.addAll(items);
                        activity.adapter.setItems(merged);
                    }
                }
            }
        });
    }
}
