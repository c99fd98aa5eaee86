/*
 * Shows the video main list in a swipe-refresh list and opens the right screen for a clicked
 * item's content type. Rows live in contentMap, keyed by contentKey, and each DatabaseChangedEvent
 * accepted by ColumnHelper becomes a sorted list for the adapter. onCreateView wires adapter,
 * refresh and paging listeners, starts VideoQueryTask on the IO executor and fires one refresh.
 * The refresh goes through VideoRefreshListener and VideoRefreshCallback. Paging is gated by
 * hasMore and isPaging, shared with VideoPagingListener and autoPaging.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.carousel.CarouselView;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.event.BackToTopEvent;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.ui.activity.AllZonesActivity;
import com.mi.dlabs.vr.vrbiz.ui.activity.SpecialTopicActivity;
import com.mi.dlabs.vr.vrbiz.ui.activity.VideoAllCategoriesActivity;
import com.mi.dlabs.vr.vrbiz.ui.basefragment.BaseFragment;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoDetailInfoActivity;
import com.mi.dlabs.vr.vrbiz.video.activity.VideoMoreListActivity;
import com.mi.dlabs.vr.vrbiz.video.dao.ColumnHelper;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HulkVideoFragment extends BaseFragment {
    public static final String TAG = HulkVideoFragment.class.getSimpleName();

    protected SwipeRefreshListView listView;
    protected CarouselView carousel;
    protected VideoListAdapter adapter;
    /**
     * Keys are id_type strings from contentKey, so a row with the same id and type replaces the
     * earlier one.
     */
    final Map<String, VideoMainList2DContent> contentMap = new ConcurrentHashMap<String, VideoMainList2DContent>(32);
    boolean hasMore = true;
    /**
     * A page starts only while hasMore is true and isPaging is false. autoPaging sets isPaging,
     * and the full-rebuild path sets hasMore back to true.
     */
    boolean isPaging = false;
    private LoadMoreListener pagingListener = new VideoPagingListener(this);
    /**
     * The host activity's listener; VideoPagingListener passes each call on to it.
     */
    LoadMoreListener hostPagingListener;
    private OnRefreshListener refreshListener = new VideoRefreshListener(this);
    /**
     * Orders the map's unordered values each time they become the adapter's list.
     */
    Comparator<VideoMainList2DContent> comparator = new ContentSortComparator(this);

    // Opens the screen that matches the clicked item's content type
    static void openContentItem(HulkVideoFragment fragment, ContentItem item) {
        if (item != null) {
            // Types 3 and 4 open the more-list with the type passed on, and 5 and 6 open video
            // details. 9 opens all zones, 10 all categories and 11 a special topic. Other types
            // are ignored, as is a null item.
            switch (item.getContentType()) {
                case 3:
                case 4:
                    VideoMoreListActivity.launch(fragment.getActivity(), item.getId(), item.getContentType(), item.getName());
                    break;
                case 5:
                case 6:
                    // For types 5 and 6 the item must be a VideoResItem, or this cast throws
                    // ClassCastException.
                    VideoDetailInfoActivity.start(fragment.getActivity(), (VideoResItem) item);
                    break;
                case 9:
                    AllZonesActivity.start(fragment.getActivity());
                    break;
                case 10:
                    fragment.startActivity(new Intent(fragment.getActivity(), VideoAllCategoriesActivity.class));
                    break;
                case 11:
                    SpecialTopicActivity.start(fragment.getActivity(), item.getId(), 1, item.getName());
                    break;
                default:
                    break;
            }
        }
    }

    static void autoPaging(HulkVideoFragment fragment) {
        Logger2.log(TAG + ", autoPaging mHasMore=" + fragment.hasMore + ", mIsPaging=" + fragment.isPaging);
        // With no loaded rows (getDataCount() 0) or a page already in flight, the call only logs.
        if (fragment.hasMore && !fragment.isPaging && fragment.adapter != null && fragment.adapter.getDataCount() > 0) {
            Logger2.log(TAG + ", autoPaging");
            // Set before posting the task, so a loadMore that arrives meanwhile fails the check
            // above.
            fragment.isPaging = true;
            // The next page comes from VideoLoadTask on ScreenInfo's async thread, not from a
            // direct API call here.
            ScreenInfo.getAsyncThread().postDelayedTask(new VideoLoadTask(fragment));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so the handlers can run before the views exist; that
        // is why they check adapter and listView for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement LoadMoreListener or the cast throws.
        hostPagingListener = (LoadMoreListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log(TAG + " onCreateView");
        final View rootView = inflater.inflate(R.layout.video_fragment, container, false);

        listView = (SwipeRefreshListView) rootView.findViewById(R.id.swipe_refresh_list_view);
        adapter = new VideoListAdapter(this, getActivity());

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(pagingListener);

        // VideoQueryTask runs on the IO executor. The refresh listener is then called directly, so
        // a network load starts without the user pulling.
        AsyncExecutors.executeOnIo(new VideoQueryTask(this), new Void[0]);
        refreshListener.onRefresh();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // carousel is never assigned in this class, so it may still be null here.
        if (carousel != null) {
            carousel.stopAutoPlay();
        }
    }

    public void onEventMainThread(BackToTopEvent event) {
        // Only a BackToTopEvent tagged with this class's TAG scrolls this list.
        if (TAG.equals(event.tag)) {
            if (listView != null) {
                listView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    static String contentKey(VideoMainList2DContent content) {
        // Id and type are joined with a separator, e.g. id 12 and type 3 give "12_3".
        return String.valueOf(content.getContentId()) + "_" + content.getContentType();
    }

    public void onEventMainThread(DatabaseChangedEvent event) {
        if (ColumnHelper.onDatabaseChanged(event)) {
            // A non-null delete list takes this path alone, and insert or update lists in the same
            // event are not applied. With a null adapter the event is dropped and the map is left
            // as it was.
            if (event.getDeleteChangedDataList() != null) {
                Logger2.log("HulkVideoFragment delete DatabaseChangedEvent");
                //有删除
                if (adapter != null) {
                    // Keys missing from the map are skipped without error.
                    for (VideoMainList2DContent content : (List<VideoMainList2DContent>) event.getDeleteChangedDataList()) {
                        contentMap.remove(contentKey(content));
                    }

                    List<VideoMainList2DContent> contentList = new ArrayList<VideoMainList2DContent>(contentMap.values());
                    Collections.sort(contentList, comparator);

                    adapter.setContentList(contentList);
                }
            } else {
                Logger2.log("HulkVideoFragment update DatabaseChangedEvent");
                if (adapter != null) {
                    // The map is rebuilt from insert entries and then update entries, so an update
                    // wins on a shared key. For example, insert {12_3} and update {12_3} leave one
                    // row, taken from the update list.
                    contentMap.clear();
                    if (event.getInsertChangedDataList() != null) {
                        for (VideoMainList2DContent content : (List<VideoMainList2DContent>) event.getInsertChangedDataList()) {
                            if (content != null) {
                                contentMap.put(contentKey(content), content);
                            }
                        }
                    }
                    if (event.getUpdateChangedDataList() != null) {
                        for (VideoMainList2DContent content : (List<VideoMainList2DContent>) event.getUpdateChangedDataList()) {
                            if (content != null) {
                                contentMap.put(contentKey(content), content);
                            }
                        }
                    }
                    List<VideoMainList2DContent> contentList = new ArrayList<VideoMainList2DContent>(contentMap.values());
                    Collections.sort(contentList, comparator);
                    adapter.setContentList(contentList);
                    // After a full rebuild, paging is allowed again.
                    hasMore = true;
                }
            }
        }
    }

    public static final int[] placeholderDrawables = new int[]{
            R.drawable.red_1, R.drawable.yellow_2, R.drawable.blue_3, R.drawable.green_4,
    };

}
