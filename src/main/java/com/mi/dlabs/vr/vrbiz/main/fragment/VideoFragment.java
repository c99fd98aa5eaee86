/*
 * Shows the video list as a pull-to-refresh list that can also page. Content is held in items,
 * keyed by keyOf, and each DatabaseChangedEvent that passes VideoEventFilter rebuilds a sorted
 * snapshot of it for the adapter. autoPaging sets isPaging and posts a paging task, and
 * resetPaging clears the flag. hasMore returns to true after each database update. The EventBus
 * registration in onCreate is paired with the unregister call in onDestroy.
 */
package com.mi.dlabs.vr.vrbiz.main.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.async.AsyncExecutor;
import com.mi.dlabs.vr.vrbiz.ui.basefragment.BaseFragment;
import com.mi.dlabs.vr.vrbiz.video.event.VideoEventFilter;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoFragment extends BaseFragment {

    static final String TAG = VideoFragment.class.getSimpleName();

    public static final int[] placeholderDrawables = new int[] {
            R.drawable.red_1, R.drawable.yellow_2, R.drawable.blue_3, R.drawable.green_4
    };

    protected SwipeRefreshListView listView;
    protected VideoListAdapter adapter;

    /**
     * Keyed by keyOf, so a video with the same id and type as an existing entry overwrites it
     * rather than adding a duplicate row.
     */
    final Map<String, VideoMainList2DContent> items = new ConcurrentHashMap<String, VideoMainList2DContent>(32);

    /**
     * Starts true and is set back to true after each update event. Here only autoPaging reads it.
     */
    boolean hasMore = true;

    boolean isPaging = false;

    private LoadMoreListener pagingListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;


    Comparator<VideoMainList2DContent> comparator = new VideoFragmentAppComparator(this);

    /**
     * Concatenates id and type with no separator, so id 7 with type 2 gives "72".
     */
    static String keyOf(VideoMainList2DContent c) {
        return String.valueOf(c.getContentId()) + c.getContentType();
    }

    // Clears the paging flag; the result is always false.
    static boolean resetPaging(VideoFragment fragment, boolean value) {
        fragment.isPaging = false;
        return false;
    }

    // Loads the next page when more data exists and no paging is in progress.
    static void autoPaging(VideoFragment fragment) {
        Logger2.debug(TAG + ", autoPaging mHasMore=" + fragment.hasMore + ", mIsPaging=" + fragment.isPaging);
        // Paging needs an adapter that already holds at least one row. Setting isPaging before the
        // post means repeated calls queue only one task until resetPaging runs.
        if (fragment.hasMore && !fragment.isPaging && fragment.adapter != null && fragment.adapter.getDataCount() > 0) {
            Logger2.debug(TAG + ", autoPaging");
            fragment.isPaging = true;
            ScreenInfo.getAsyncThread().postDelayedTask(new VideoFragmentPagingTask(fragment));
        }
    }

    public VideoFragment() {
        this.pagingListener = new VideoFragmentPagingListener(this);
        this.refreshListener = new VideoFragmentRefreshListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(TAG + " onCreateView");
        View v = inflater.inflate(R.layout.video_fragment, container, false);
        listView = (SwipeRefreshListView) v.findViewById(R.id.swipe_refresh_list_view);
        adapter = new VideoListAdapter(this, getActivity());
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(pagingListener);

        // The initial load is started on AsyncExecutor, and a refresh is then triggered at once,
        // without waiting for the load to finish.
        AsyncExecutor.execute(new VideoInitialLoadTask(this), new Void[0]);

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
        if (VideoEventFilter.isRelevant(_databaseChangedEvent)) {
            // When a delete list is present, only removals are applied; insert and update lists on
            // that event are not read.
            if (_databaseChangedEvent.getDeleteChangedDataList() != null) {
                Logger2.debug("VideoFragment delete DatabaseChangedEvent");

                if (adapter != null) {
                    for (VideoMainList2DContent s : (List<VideoMainList2DContent>) _databaseChangedEvent.getDeleteChangedDataList()) {
                        items.remove(keyOf(s));
                    }

                    // The map's values are snapshotted into a list so they can be sorted with
                    // comparator before the adapter receives them.
                    final List<VideoMainList2DContent> ordered = new ArrayList<VideoMainList2DContent>(items.values());
                    Collections.sort(ordered, comparator);
                    adapter.setData(ordered);
                }

            }
            else {

                Logger2.debug("VideoFragment update DatabaseChangedEvent");
                // With no adapter yet, the event is ignored and items keeps its contents.
                if (adapter != null) {
                    // clear all existing
                    items.clear();

                    // The map was just cleared, so the result holds only this event's inserts and
                    // updates, with updates overwriting inserts that share a key. Null entries are
                    // skipped.
                    if (_databaseChangedEvent.getInsertChangedDataList() != null) {
                        for (VideoMainList2DContent s : (List<VideoMainList2DContent>) _databaseChangedEvent.getInsertChangedDataList()) {
                            if(s != null){
                                items.put(keyOf(s), s);
                            }
                        }
                    }

                    if (_databaseChangedEvent.getUpdateChangedDataList() != null) {
                        for (VideoMainList2DContent s : (List<VideoMainList2DContent>) _databaseChangedEvent.getUpdateChangedDataList()) {
                            if(s != null){
                                items.put(keyOf(s), s);
                            }
                        }

                    }

                    final List<VideoMainList2DContent> ordered = new ArrayList<VideoMainList2DContent>(items.values());
                    Collections.sort(ordered, comparator);
                    adapter.setData(ordered);

                    // A freshly rebuilt list lets autoPaging request further pages again.
                    hasMore = true;

                }// if adapter != null
            }
        }

    }
}
