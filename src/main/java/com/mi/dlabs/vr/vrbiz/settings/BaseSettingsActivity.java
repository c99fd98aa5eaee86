/*
 * Base for settings preference screens: it sets the status bar color, replaces the content with
 * the settings layout holding a title bar and the preference list, and appends a footer view below
 * the list's items.
 */
package com.mi.dlabs.vr.vrbiz.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BasePreferenceActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class BaseSettingsActivity extends BasePreferenceActivity {

    private TitleBarStyleB titleBar;
    private RelativeLayout footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
        // Inflated without a parent so the whole view can go to setContentView after
        // setViewFitsSystemWindows has adjusted it.
        View view = LayoutInflater.from(this).inflate(R.layout.settings_activity, null);
        setViewFitsSystemWindows(view);
        setContentView(view);
        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        titleBar.setTitle(R.string.category_settings);
        footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.settings_preference_footer, null);
        getListView().addFooterView(footerView);
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
