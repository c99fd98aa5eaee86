/*
 * Shows the screen listing the user's apps. onCreate colours the status bar, inflates the layout,
 * sets the title, and attaches an AppActivityAdapter (given this activity twice) to a swipe list
 * with pull-to-refresh switched off. Loading runs as an AppActivityLoader posted to the shared
 * async thread. The loading flag stops a second loader from being posted, and resetLoading clears
 * it.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.Context;
import android.os.Bundle;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

import java.util.HashMap;

public class MyAppActivity extends BaseActivity{

    private SwipeRefreshListView listView;
    protected AppActivityAdapter adapter;
    private TitleBarStyleB titleBar;

    Context context;
    final HashMap<String, DownloadRequest> downloadRequests = new HashMap<String, DownloadRequest>();

    /**
     * Volatile so that a write made on another thread, such as a call to resetLoading, is seen by
     * onCreate. True means a loader has been posted and the flag has not been reset since.
     */
    volatile boolean loading = false;
    
    public MyAppActivity()
    {
        super();
        context = this;
    }

    // Clears the loading flag; the result is always false.
    static boolean resetLoading(MyAppActivity activity, boolean value) {
        activity.loading = false;
        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
       
        inflateContent(R.layout.my_app_activity);
         
        titleBar = (TitleBarStyleB)findViewById(R.id.titlebar);
        titleBar.setTitle(R.string.category_my_app);

        listView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list_view);
        listView.setRefreshEnabled(false);
        adapter = new AppActivityAdapter(this, this);
        listView.setAdapter(adapter);

        // The flag is set just after the post, and both steps run on the UI thread, so a later
        // onCreate on this instance sees true and posts nothing.
        if (!loading)
        {
            ScreenInfo.getAsyncThread().postDelayedTask(new AppActivityLoader(this));
            loading = true;
          
        }
        
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
