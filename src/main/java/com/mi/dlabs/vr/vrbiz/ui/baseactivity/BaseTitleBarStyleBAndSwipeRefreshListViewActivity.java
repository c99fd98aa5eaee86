/*
 * Base for screens with a style-B title bar above a pull-to-refresh list. onCreate inflates the
 * shared layout, binds titleBar and swipeRefreshListView, then calls handleIntent with the
 * launching intent, initViews and initData in that order.
 */
package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import android.content.Intent;
import android.os.Bundle;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public abstract class BaseTitleBarStyleBAndSwipeRefreshListViewActivity extends BaseActivity {
    protected TitleBarStyleB titleBar;
    public SwipeRefreshListView swipeRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
        inflateContent(R.layout.title_bar_style_b_and_swipe_refresh_list_view_activity);

        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        swipeRefreshListView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list_view);

        // Runs before initViews, so values read from the intent are ready when the views are set
        // up.
        handleIntent(getIntent());
        initViews();
        initData();
    }

    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void handleIntent(Intent intent);
}
