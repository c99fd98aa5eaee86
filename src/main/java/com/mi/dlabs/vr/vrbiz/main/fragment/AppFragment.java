/*
 * Shows the app list as a pull-to-refresh list that can also page. Content is held in items, keyed
 * by keyOf, and each DatabaseChangedEvent that passes AppEventFilter rebuilds a sorted snapshot of
 * it for the adapter. Paging is driven by two flags: autoPaging sets isPaging and posts a paging
 * task, resetPaging clears it, and a database update sets hasMore back to true. onCreate registers
 * with EventBus and onDestroy unregisters, so events are delivered only between those two calls.
 */
package com.mi.dlabs.vr.vrbiz.main.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.async.AsyncExecutor;
import com.mi.dlabs.vr.vrbiz.app.event.AppEventFilter;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.ui.basefragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppFragment extends BaseFragment {

    static final String TAG = AppFragment.class.getSimpleName();

    public static final int[] placeholderDrawables = new int[] {
            R.drawable.red_1, R.drawable.yellow_2, R.drawable.blue_3, R.drawable.green_4
    };

    protected SwipeRefreshListView listView;
    protected AppFragmentAdapter adapter;

    /**
     * Keyed by keyOf, so content with the same id and type as an existing entry replaces it
     * instead of adding a second row.
     */
    final Map<String, AppMainList2DContent> items = new ConcurrentHashMap<String, AppMainList2DContent>(32);

    /**
     * Starts true and is set back to true after each database update. Here only autoPaging reads
     * it.
     */
    boolean hasMore = true;

    boolean isPaging = false;

    private LoadMoreListener pagingListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Does nothing if either argument is null. Free items show the free text on the free
     * background. Other items show a currency sign followed by Double.toString of the price, so a
     * price of 6 shows as the sign then "6.0".
     */
    public static void bindPrice(TextView priceView, AppResItem appResItem) {
        if (priceView != null && appResItem != null) {
            if (appResItem.isFree()) {
                priceView.setText(R.string.app_free_text);
                priceView.setBackgroundResource(R.drawable.app_free_round_corner_bg);
            }
            else {
                priceView.setText("\uffe5" + Double.toString(appResItem.getPrice()));
                priceView.setBackgroundResource(R.drawable.app_price_round_corner_bg);
            }
        }
    }

    Comparator<AppMainList2DContent> comparator = new AppFragmentAppComparator(this);

    /**
     * Joins the content id and type with no separator, so id 12 with type 3 gives "123".
     */
    static String keyOf(AppMainList2DContent c) {
        return String.valueOf(c.getContentId()) + c.getContentType();
    }

    // Clears the paging flag; the result is always false.
    static boolean resetPaging(AppFragment fragment, boolean value) {
        fragment.isPaging = false;
        return false;
    }

    // Loads the next page when more data exists and no paging is in progress.
    static void autoPaging(AppFragment fragment) {
        Logger2.debug(TAG + ", autoPaging mHasMore=" + fragment.hasMore + ", mIsPaging=" + fragment.isPaging);
        // Paging needs an attached adapter that already holds rows, so an empty list never pages
        // from here. isPaging is set before the post, so any call made before resetPaging returns
        // without queuing a second task.
        if (fragment.hasMore && !fragment.isPaging && fragment.adapter != null && fragment.adapter.getDataCount() > 0) {
            Logger2.debug(TAG + ", autoPaging");
            fragment.isPaging = true;
            ScreenInfo.getAsyncThread().postDelayedTask(new AppFragmentPagingTask(fragment));
        }
    }

    public AppFragment() {
        this.pagingListener = new AppFragmentPagingListener(this);
        this.refreshListener = new AppFragmentRefreshListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(TAG + " onCreateView");
        View v = inflater.inflate(R.layout.app_fragment, container, false);
        listView = (SwipeRefreshListView) v.findViewById(R.id.swipe_refresh_list_view);
        adapter = new AppFragmentAdapter(this, getActivity());
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(pagingListener);

        // The initial load runs on AsyncExecutor, and the refresh listener fires right after it
        // without waiting for that load to finish.
        AsyncExecutor.execute(new AppInitialLoadTask(this), new Void[0]);

        refreshListener.onRefresh();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ///////////////////////////////////////////general event //////////////////////////////////////////////
    public void onEventMainThread(DatabaseChangedEvent _databaseChangedEvent) {
        if (AppEventFilter.isRelevant(_databaseChangedEvent)) {
            // A delete list takes precedence: when one is present, only removals are applied, and
            // any insert or update lists on the same event are ignored.
            if (_databaseChangedEvent.getDeleteChangedDataList() != null) {
                Logger2.debug("AppFragment delete DatabaseChangedEvent");

                if (adapter != null) {
                    for (AppMainList2DContent s : (List<AppMainList2DContent>) _databaseChangedEvent.getDeleteChangedDataList()) {
                        items.remove(keyOf(s));
                    }

                    // The map's values are copied into a list so they can be sorted with
                    // comparator before being handed to the adapter.
                    final List<AppMainList2DContent> ordered = new ArrayList<AppMainList2DContent>(items.values());
                    Collections.sort(ordered, comparator);
                    adapter.setData(ordered);
                }

            }
            else {

                Logger2.debug("AppFragment update DatabaseChangedEvent");
                // Before onCreateView the adapter is null, so the event is dropped without
                // touching items.
                if (adapter != null) {
                    // clear all existing
                    items.clear();

                    // Items are rebuilt from this event alone. Update entries are put after insert
                    // entries, so where both share a key the update wins. Null entries are
                    // skipped.
                    if (_databaseChangedEvent.getInsertChangedDataList() != null) {
                        for (AppMainList2DContent s : (List<AppMainList2DContent>) _databaseChangedEvent.getInsertChangedDataList()) {
                            if(s != null){
                                items.put(keyOf(s), s);
                            }
                        }
                    }

                    if (_databaseChangedEvent.getUpdateChangedDataList() != null) {
                        for (AppMainList2DContent s : (List<AppMainList2DContent>) _databaseChangedEvent.getUpdateChangedDataList()) {
                            if(s != null){
                                items.put(keyOf(s), s);
                            }
                        }

                    }

                    final List<AppMainList2DContent> ordered = new ArrayList<AppMainList2DContent>(items.values());
                    Collections.sort(ordered, comparator);
                    adapter.setData(ordered);

                    hasMore = true;

                }// if adapter != null
            }
        }

    }
    
    

}
