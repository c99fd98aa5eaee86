/*
 * Plain holder pairing a package name with its remote id and installed flag.
 */
package com.mi.dlabs.vr.vrbiz.app;

public final class AppInstalledItem {
    public String packageName;
    public long remoteId;
    public boolean installed;
}
