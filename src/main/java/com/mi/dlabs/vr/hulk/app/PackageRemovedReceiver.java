package com.mi.dlabs.vr.hulk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by HulkMyAppActivity for PACKAGE_REMOVED: reloads the list, which keeps only apps
 * that are still installed.
 */
final class PackageRemovedReceiver extends BroadcastReceiver {
    private final HulkMyAppActivity activity;

    PackageRemovedReceiver(HulkMyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initData();
    }
}
