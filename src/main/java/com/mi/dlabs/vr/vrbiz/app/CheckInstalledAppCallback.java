/*
 * Callback receiving whether the installed-app check succeeded, along with the items it returned.
 */
package com.mi.dlabs.vr.vrbiz.app;

import java.util.List;

public interface CheckInstalledAppCallback {
    public void onCheckInstalledApp(boolean success, List<AppInstalledItem> items);
}
