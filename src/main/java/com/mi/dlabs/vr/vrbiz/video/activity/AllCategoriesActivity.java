/*
 * Shows a swipe-to-refresh list under a title bar titled with the all-categories string. onCreate
 * tints the status bar, inflates the layout, then attaches the refresh callback and an
 * AllCategoriesListener that serves as the list's adapter.
 */
package com.mi.dlabs.vr.vrbiz.video.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class AllCategoriesActivity extends BaseActivity {
    private TitleBarStyleB titleBar;
    /**
     * Built at construction with this activity, so it already exists when onCreate attaches it to
     * the list.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new AllCategoriesRefreshListener(this);
    private AllCategoriesListener categoryListener;
    private SwipeRefreshListView listView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tint the status bar to match the title bar background
        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
        // Must run before the findViewById calls below, which look up views from this layout.
        inflateContent(R.layout.all_categories_activity);

        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        titleBar.setTitle(R.string.all_categories);

        listView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list_view);

        listView.setOnRefreshListener(refreshListener);
        // The activity is passed as both constructor arguments.
        categoryListener = new AllCategoriesListener(this, this);
        listView.setAdapter(categoryListener);
    }
}
