package com.mi.dlabs.vr.thorbiz.app.data;

/**
 * The package name of an app installed from the store and the signature recorded for it.
 */
public class AppInstallationInfo {
    private String packageName;
    private String signature;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
