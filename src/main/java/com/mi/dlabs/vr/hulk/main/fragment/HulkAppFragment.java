/*
 * Shows the app main list in a swipe-refresh list and opens the right screen for a clicked item's
 * content type. Rows live in contentMap, keyed by contentKey, and each accepted
 * DatabaseChangedEvent turns the map into a list sorted by comparator for the adapter. onAttach
 * takes the host activity as an extra load-more listener. onCreateView then wires adapter, refresh
 * and paging listeners, starts LoadContentTask on the IO executor and fires one refresh. hasMore
 * and isPaging are shared with AppPagingListener and autoPaging, which gate page requests on them.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.dlabs.component.carousel.CarouselView;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.mydao.db.DatabaseChangedEvent;
import com.mi.dlabs.component.swiperefresh.base.LoadMoreListener;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.app.biz.AppMainList2DContentBiz;
import com.mi.dlabs.vr.vrbiz.app.activity.AppMoreListActivity;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.data.AppResItem;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.event.BackToTopEvent;
import com.mi.dlabs.vr.vrbiz.event.OpenAppDetailEvent;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.activity.AppAllCategoriesActivity;
import com.mi.dlabs.vr.vrbiz.ui.activity.SpecialTopicActivity;
import com.mi.dlabs.vr.vrbiz.ui.basefragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HulkAppFragment extends BaseFragment {
    public static final String TAG = HulkAppFragment.class.getSimpleName();

    protected SwipeRefreshListView listView;
    protected AppMainListAdapter adapter;
    protected CarouselView carousel;
    /**
     * Keys are id_type strings from contentKey, so a row with the same id and type replaces the
     * earlier one. In this class only the DatabaseChangedEvent handler changes it, and that runs
     * on the main thread.
     */
    final Map<String, AppMainList2DContent> contentMap = new ConcurrentHashMap<String, AppMainList2DContent>(32);
    boolean hasMore = true;
    /**
     * A page starts only while hasMore is true and isPaging is false. autoPaging sets isPaging
     * before its request, and the full-rebuild path sets hasMore back to true.
     */
    boolean isPaging = false;
    private LoadMoreListener pagingListener = new AppPagingListener(this);
    /**
     * The host activity's own load-more hook; AppPagingListener calls it alongside its paging.
     */
    LoadMoreListener hostPagingListener;
    private OnRefreshListener refreshListener = new AppRefreshListener(this);
    /**
     * Applied each time the map becomes the adapter's list, because map values come out in no set
     * order.
     */
    Comparator<AppMainList2DContent> comparator = new ContentComparator(this);

    // Opens the screen that matches the clicked item's content type
    static void openContentItem(HulkAppFragment fragment, ContentItem item) {
        if (item != null) {
            // Types 3 and 4 open the more-list, passing the type on. 5 and 7 post an
            // OpenAppDetailEvent, 10 opens all categories and 11 opens a special topic. Any other
            // type does nothing, as does a null item.
            switch (item.getContentType()) {
                case 3:
                case 4:
                    AppMoreListActivity.launch(fragment.getActivity(), item.getId(), item.getContentType(), item.getName());
                    break;
                case 5:
                case 7:
                    // For types 5 and 7 the item must really be an AppResItem, or this cast throws
                    // ClassCastException.
                    EventBus.getDefault().post(new OpenAppDetailEvent((AppResItem) item, fragment.getActivity()));
                    break;
                case 10:
                    fragment.startActivity(new Intent(fragment.getActivity(), AppAllCategoriesActivity.class));
                    break;
                case 11:
                    SpecialTopicActivity.start(fragment.getActivity(), item.getId(), 2, item.getName());
                    break;
                default:
                    break;
            }
        }
    }

    static void autoPaging(HulkAppFragment fragment) {
        Logger2.log(TAG + ", autoPaging mHasMore=" + fragment.hasMore + ", mIsPaging=" + fragment.isPaging);
        // Needs more pages, none in flight, an adapter and at least one loaded row. For example,
        // with getDataCount() at 0 the call only logs, so an empty list never requests a next
        // page.
        if (fragment.hasMore && !fragment.isPaging && fragment.adapter != null
                && fragment.adapter.getDataCount() > 0) {
            Logger2.log(TAG + ", autoPaging");
            // Set before the asynchronous request, so a loadMore that arrives during it fails the
            // check above.
            fragment.isPaging = true;
            AppDataManager.getInstance().getAppCategoriesList(false,
                    new PagingCallback(fragment));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so the event handlers can run before onCreateView has
        // built the views; that is why they check adapter and listView for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is told of load-more too, so it must implement LoadMoreListener or
        // this cast throws. The list keeps AppPagingListener, which pages and then calls it.
        hostPagingListener = (LoadMoreListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.log(TAG + " onCreateView");
        final View rootView = inflater.inflate(R.layout.app_fragment, container, false);

        listView = (SwipeRefreshListView) rootView.findViewById(R.id.swipe_refresh_list_view);
        adapter = new AppMainListAdapter(this, getActivity());

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(pagingListener);

        // LoadContentTask runs on the IO executor with no arguments. The refresh listener is then
        // called directly, so a load starts without the user pulling.
        AsyncExecutors.executeOnIo(new LoadContentTask(this), new Void[0]);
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
        // Only events tagged with this class's TAG scroll this list.
        if (TAG.equals(event.tag)) {
            if (listView != null) {
                listView.getRecyclerView().smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Joins id and type with a separator, e.g. id 12 and type 3 give "12_3".
     */
    static String contentKey(AppMainList2DContent content) {
        return String.valueOf(content.getContentId()) + "_" + content.getContentType();
    }

    public void onEventMainThread(DatabaseChangedEvent event) {
        // Events that AppMainList2DContentBiz.handleDatabaseChange rejects are ignored.
        if (AppMainList2DContentBiz.handleDatabaseChange(event)) {
            // A non-null delete list takes this path alone, and insert or update lists in the same
            // event are not applied. With a null adapter the event is dropped and contentMap is
            // left as it was.
            if (event.getDeleteChangedDataList() != null) {
                Logger2.log("HulkAppFragment delete DatabaseChangedEvent");
                //有删除
                if (adapter != null) {
                    // Removing a key that is not in the map has no effect. The unchecked cast
                    // assumes every element is an AppMainList2DContent.
                    for (AppMainList2DContent content : (List<AppMainList2DContent>) event.getDeleteChangedDataList()) {
                        contentMap.remove(contentKey(content));
                    }

                    List<AppMainList2DContent> contentList = new ArrayList<AppMainList2DContent>(contentMap.values());
                    Collections.sort(contentList, comparator);

                    adapter.setContentList(contentList);
                }
            } else {
                Logger2.log("HulkAppFragment update DatabaseChangedEvent");
                if (adapter != null) {
                    // The map is rebuilt from scratch: insert entries first, then update entries,
                    // so an update overwrites an insert with the same key. For example, insert
                    // {12_3} and update {12_3, 15_5} leave two rows, with 12_3 taken from the
                    // update list.
                    contentMap.clear();
                    if (event.getInsertChangedDataList() != null) {
                        for (AppMainList2DContent content : (List<AppMainList2DContent>) event.getInsertChangedDataList()) {
                            if (content != null) {
                                contentMap.put(contentKey(content), content);
                            }
                        }
                    }
                    if (event.getUpdateChangedDataList() != null) {
                        for (AppMainList2DContent content : (List<AppMainList2DContent>) event.getUpdateChangedDataList()) {
                            if (content != null) {
                                contentMap.put(contentKey(content), content);
                            }
                        }
                    }
                    List<AppMainList2DContent> contentList = new ArrayList<AppMainList2DContent>(contentMap.values());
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

    public static void bindPriceLabel(TextView priceTextView, AppResItem mAppResItem) {
        // Does nothing when either argument is null. Free items get the free text on the free
        // background. Others get ￥ followed by StorageUtils.formatTwoDecimals of the price, on the
        // price background.
        if (priceTextView != null && mAppResItem != null) {
            if (mAppResItem.isFree()) {
                priceTextView.setText(R.string.app_free_text);
                priceTextView.setBackgroundResource(R.drawable.app_free_round_corner_bg);
            } else {
                priceTextView.setText("￥" + StorageUtils.formatTwoDecimals(mAppResItem.getPrice()));
                priceTextView.setBackgroundResource(R.drawable.app_price_round_corner_bg);
            }
        }
    }

}
