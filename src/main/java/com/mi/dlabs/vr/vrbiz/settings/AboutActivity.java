package com.mi.dlabs.vr.vrbiz.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.config.AppConfig;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class AboutActivity extends BaseActivity{
	private TitleBarStyleB titleBar;
	private SwipeRefreshListView swipeRefreshListView;
	private TextView bottomText;

	private AboutAdapter adapter;

	// Three title bar taps, each within 700 ms of the previous one, launch the hidden "x" action
	private void onTitleBarClick() {
		// A lastClickTime of 0 means the bar has never been tapped, so the first tap ever counts.
		// A tap after a longer pause sets the count to 0 without counting itself.
		if (System.currentTimeMillis() - lastClickTime < 700L || lastClickTime == 0L) {
			clickCount++;
			if (clickCount >= 3) {
				startActivity(new Intent("com.mi.dlabs.vr.vrbiz.intent.action.x"));
				clickCount = 0;
			}
		} else {
			clickCount = 0;
		}
		// The time is stored on every tap, so the 700 ms window always runs from the previous tap.
		lastClickTime = System.currentTimeMillis();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.setStatusBarColor(this,R.color.title_bar_style_b_bg,false);
		inflateContent(R.layout.about_activity);
		titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
		swipeRefreshListView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list_view);
		bottomText = (TextView) findViewById(R.id.bottom_text);
		titleBar.setOnClickListener(view -> onTitleBarClick());
		titleBar.setTitle(R.string.settings_about_help);
		StringBuilder sbAppName = new StringBuilder();
		sbAppName.append(getString(R.string.app_name_2016));
		if (AppConfig.isAlpha){
			sbAppName.append(getString(R.string.alpha_build));
		}else if (AppConfig.isBeta){
			sbAppName.append(getString(R.string.beta_build));
		}
		sbAppName.append(" ").append(CommonUtils.getVersionName(this)).append("\n");
		sbAppName.append(getString(R.string.about_copyright));
		bottomText.setText(sbAppName.toString());
		swipeRefreshListView.setRefreshEnabled(false);
		adapter = new AboutAdapter(this,this);
		swipeRefreshListView.setAdapter(adapter);

	}

	/**
	 * Both fields start at 0, which onTitleBarClick reads as "no tap yet".
	 */
	long lastClickTime=0;
	int clickCount=0;

}
