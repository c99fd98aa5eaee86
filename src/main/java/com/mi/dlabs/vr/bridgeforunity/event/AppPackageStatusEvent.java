/*
 * Event pairing an app package name with an integer package status; no status values are defined
 * or checked here.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

public class AppPackageStatusEvent {

    public String appPackageName;
    public int appPackageStatus;

    public AppPackageStatusEvent(String appPackageName, int appPackageStatus) {
        this.appPackageName = appPackageName;
        this.appPackageStatus = appPackageStatus;
    }
}
