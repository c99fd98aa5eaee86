/*
 * Hosts the debug list screen: initViews titles the page and attaches a DebugListAdapter with
 * refresh turned off. handleIntent and initData do nothing. Static helpers return a network
 * description and whether low-level logging is on for non-core processes. Another helper writes a
 * heap dump to a fixed .hprof path in the log directory on external storage.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Debug;
import android.os.Environment;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.debug.VRLogger;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseTitleBarStyleBAndSwipeRefreshListViewActivity;

public class HulkXActivity extends BaseTitleBarStyleBAndSwipeRefreshListViewActivity {
    /**
     * Built once, when the class loads, from the external storage root, the VRLogger log directory
     * and a fixed file name, so every dump uses the same path.
     */
    static String dumpFilePath = Environment.getExternalStorageDirectory() + VRLogger.getLogDir() + "dump.hprof";

    private DebugListAdapter adapter;

    @Override
    protected final void handleIntent(Intent intent) {
    }

    @Override
    protected final void initViews() {
        this.titleBar.setTitle("X");
        swipeRefreshListView.setRefreshEnabled(false);
        this.adapter = new DebugListAdapter(HulkXActivity.this, this);
        this.swipeRefreshListView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
    }

    public static String getNetworkDescription(Context context) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("当前网络:");
        // With no network the result is "当前网络:无" and with Wi-Fi it is "当前网络:wifi". Otherwise the
        // active network's extra info is appended.
        if (!CommonUtils.hasNetwork(context)) {
            buffer.append("无");
        } else if (CommonUtils.isWifi(context)) {
            buffer.append("wifi");
        } else {
            @SuppressWarnings("static-access")
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is reported the same way as no network.
            if (connectivityManager == null) {
                buffer.append("无");
            } else {
                buffer.append(connectivityManager.getActiveNetworkInfo().getExtraInfo());
            }
        }
        return buffer.toString();
    }

    public static boolean isLowLevelLogEnabled(Context context) {
        // Uses the same key that DebugListAdapter cases 18 and 19 write; the result is false when
        // it has never been set.
        return TimedTask.getSettingBoolean(context, "pref_key_is_show_log_low_level_in_non_core_process", false);
    }

    static void dumpHeap() {
        // Any failure is logged rather than thrown, so callers need no handling.
        try {
            Logger2.logInfo("start dump heap");
            Debug.dumpHprofData(dumpFilePath);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
}
