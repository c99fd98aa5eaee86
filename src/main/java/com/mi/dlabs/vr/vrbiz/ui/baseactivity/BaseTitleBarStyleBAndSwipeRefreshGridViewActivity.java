/*
 * Base for screens with a style-B title bar above a pull-to-refresh grid. onCreate runs
 * BaseActivity's setup, colours the status bar, inflates the shared layout and binds titleBar and
 * swipeRefreshGridView. It then calls the subclass hooks initViews, initData and bindListeners in
 * that order.
 */
package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import android.os.Bundle;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshGridView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public abstract class BaseTitleBarStyleBAndSwipeRefreshGridViewActivity extends BaseActivity {
    protected TitleBarStyleB titleBar;
    public SwipeRefreshGridView swipeRefreshGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
        inflateContent(R.layout.title_bar_style_b_and_swipe_refresh_grid_view_activity);

        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        swipeRefreshGridView = (SwipeRefreshGridView) findViewById(R.id.swipe_refresh_grid_view);

        getIntent();
        // Both view fields are set before these hooks run, so subclasses may use them here.
        initViews();
        initData();
        bindListeners();
    }

    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void bindListeners();
}
