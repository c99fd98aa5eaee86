/*
 * Shows all app categories as a grid with pull-to-refresh turned off, registering a connectivity
 * receiver in initViews and unregistering it in onDestroy. If the network is up, bindListeners
 * posts AppAllCategoriesLoadRunnable to the main handler; otherwise it sets pendingLoad.
 * buildItemMap flattens the category groups into the shared items list and maps each entry to a
 * view type.
 */
package com.mi.dlabs.vr.vrbiz.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.data.AppMainList2DContent;
import com.mi.dlabs.vr.vrbiz.data.ContentItem;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshGridViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppAllCategoriesActivity extends BaseTitleBarStyleBAndSwipeRefreshGridViewActivity {

    /** 通知网络变化*/
    private BroadcastReceiver  connectivityReceiver = new AppAllCategoriesNetworkReceiver(this);
    protected AppAllCategoriesAdapter adapter;

    /**
     * The flattened grid entries; buildItemMap appends to this list and does not clear it.
     */
    ArrayList<ContentItem> items = new ArrayList<>();

    protected boolean pendingLoad = false;
    @Override
    protected final void initViews() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    protected final void initData() {
        titleBar.setTitle(R.string.app_all_categories);
        // Applies 2 dp of padding on all four sides of the grid's RecyclerView.
        swipeRefreshGridView.getRecyclerView().setPadding(CommonUtils.dpToPx(this, 2.0F), CommonUtils.dpToPx(this, 2.0F), CommonUtils.dpToPx(this, 2.0F), CommonUtils.dpToPx(this, 2.0F));
        swipeRefreshGridView.setRefreshEnabled(false);
        adapter = new AppAllCategoriesAdapter(this, this);
        swipeRefreshGridView.setAdapter(adapter);
    }

    @Override
    protected final void bindListeners() {
        if (StorageUtils.checkNetworkAvailable()) {
            ScreenInfo.getMainHandler().post(new AppAllCategoriesLoadRunnable(this));
        }else{
            // Offline, nothing is posted; the flag records that the load was skipped.
            pendingLoad = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(connectivityReceiver !=null){
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * For each group the sequence is one named header of type 0, two blank entries of type 1, the
     * group's items of type 2, and then type 1 blanks until the item count is a multiple of 3. A
     * null argument gives an empty map and adds nothing to items.
     */
    protected final Map<ContentItem, Integer> buildItemMap(ArrayList<AppMainList2DContent> appMainList2DContents) {
        Map<ContentItem, Integer> itemTypeMap = new HashMap<>();
        if (appMainList2DContents != null) {
            for (AppMainList2DContent content : appMainList2DContents) {
                ContentItem itemTop = new ContentItem();
                itemTop.setName(content.getContentName());
                items.add(itemTop);
                // The header carries only the group's name, which it takes from getContentName.
                itemTypeMap.put(itemTop, 0);

                ContentItem item0 = new ContentItem();
                items.add(item0);
                itemTypeMap.put(item0, 1);

                ContentItem item1 = new ContentItem();
                items.add(item1);
                itemTypeMap.put(item1, 1);

                List<ContentItem> itemList = content.getItemList();
                for (ContentItem item : itemList) {
                    items.add(item);
                    itemTypeMap.put(item, 2);
                }
                if (itemList.size() % 3 != 0) {
                    // The blank count is 3 minus the remainder. For 4 items, 4 % 3 is 1 and i runs
                    // over 3 and 2, giving two blanks and 6 in total. For 6 items the if skips
                    // padding.
                    for (int i = 3; i > itemList.size() % 3; i--) {
                        ContentItem contItem = new ContentItem();
                        items.add(contItem);
                        itemTypeMap.put(contItem, 1);
                    }

                }

            }
        }
        return itemTypeMap;
    }
}
