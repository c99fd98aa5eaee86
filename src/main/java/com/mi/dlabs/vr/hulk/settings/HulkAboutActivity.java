package com.mi.dlabs.vr.hulk.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.buildenv.EnvFlags;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

/**
 * 关于
 * 
 */
public class HulkAboutActivity extends BaseActivity {
    private TitleBarStyleB titleBar;
    private SwipeRefreshListView listView;
    private TextView bottomText;
	private AboutListAdapter adapter;
    /**
     * Package-private so AboutEasterEggListener can update it. The value 0 means no click yet, and
     * the listener always counts a click in that state.
     */
    long lastClickTime = 0L;
    int clickCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(this, R.color.title_bar_style_b_bg, false);
        inflateContent(R.layout.about_activity);

        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        listView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list_view);
        bottomText = (TextView) findViewById(R.id.bottom_text);

        titleBar.setOnClickListener(AboutEasterEggListener.create(this));
        titleBar.setTitle(R.string.settings_about_help);

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.app_name_2016));
        if(EnvFlags.alphaBuild) {
            sb.append(getString(R.string.alpha_build));
        } else if(EnvFlags.betaBuild) {
            sb.append(getString(R.string.beta_build));
        } else if(EnvFlags.dailyBuild) {
            sb.append(getString(R.string.daily_build));
        }
        sb.append(" ").append(CommonUtils.getVersionName(this)).append("\n");
        sb.append(getString(R.string.about_copyright));
        bottomText.setText(sb.toString());

        // Pull-to-refresh is turned off because the list content is fixed.
        listView.setRefreshEnabled(false);
        adapter = new AboutListAdapter(this, this);
        listView.setAdapter(adapter);

    }

}
