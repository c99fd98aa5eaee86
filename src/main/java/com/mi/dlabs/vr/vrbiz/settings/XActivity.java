/*
 * Shows the hidden "X" screen reached from the about screen, with a non-refreshing list from
 * XAdapter. It also offers two static helpers. One builds a text for the current connection type.
 * The other writes an hprof heap dump to a fixed file in the log directory on external storage.
 */
package com.mi.dlabs.vr.vrbiz.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.swiperefresh.view.SwipeRefreshListView;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.debug.VRLogger;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class XActivity extends BaseActivity {
	private TitleBarStyleB titleBar;
	private SwipeRefreshListView swipeRefreshListView;
	private XAdapter adapter;

	/**
	 * The path is built once when the class loads, so later changes to the storage or log
	 * directory do not affect it.
	 */
	static String dumpFilePath = Environment.getExternalStorageDirectory().toString()+ VRLogger.getLogDir() + "dump.hprof";



	public static String getNetworkDescription(Context context){
		StringBuilder sbResult = new StringBuilder();
		sbResult.append("当前网络:");
		// The checks run in order: no network, then Wi-Fi, then the active network's extra info
		// for any other link.
		if (!CommonUtils.hasNetwork(context)){
			sbResult.append("无");
		}else if (CommonUtils.isWifi(context)){
			sbResult.append("wifi");
		}else{
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null ConnectivityManager is shown the same way as no network.
			if (cm==null){
				sbResult.append("无");
			}else{
				NetworkInfo info = cm.getActiveNetworkInfo();
				sbResult.append(info.getExtraInfo());
			}
		}

		return sbResult.toString();
	}

	static void dumpHeap(){
		try {
			Logger2.log("start dump heap");
			// Any failure is logged and swallowed, such as missing storage permission or an
			// unwritable path. The caller gets no signal that the dump failed.
			Debug.dumpHprofData(dumpFilePath);
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.setStatusBarColor(this,R.color.title_bar_style_b_bg,false);
		inflateContent(R.layout.x_activity);

		titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
		swipeRefreshListView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list_view);
		titleBar.setTitle("X");
		swipeRefreshListView.setRefreshEnabled(false);
		adapter = new XAdapter(this,this);
		swipeRefreshListView.setAdapter(adapter);
	}

}
