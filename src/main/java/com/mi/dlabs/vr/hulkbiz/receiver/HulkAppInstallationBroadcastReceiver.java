/*
 * Filters installation broadcasts down to a package name and queues a PackageInstalledTask for it
 * on the app's async thread.
 */
package com.mi.dlabs.vr.hulkbiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;

/**
 * Manifest receiver for PACKAGE_ADDED: once an app is installed, its downloaded apk is deleted.
 */
public class HulkAppInstallationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            // The intent data is a package: URI, whose scheme-specific part is the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (!TextUtils.isEmpty(packageName)) {
                // Posted rather than run here, which keeps the work off the main thread that
                // onReceive runs on.
                ScreenInfo.getAsyncThread().postTimedTask(new PackageInstalledTask(this, packageName));
            }
        }
    }
}
