package com.mi.dlabs.vr.thorbiz.manager;

import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;

/**
 * Sign-in for in-app purchases. Purchases are made for the account signed in to this app, and its
 * account id is the open id that orders are made for.
 */
public class AppSdkManager {

    private static final AppSdkManager sInstance = new AppSdkManager();

    public static AppSdkManager getInstance() {
        return sInstance;
    }

    private AppSdkManager() {
    }

    public interface SdkLoginListener {
        void onSdkLoginFinished(boolean isSuccessful, String openId);
    }

    /**
     * Reports the signed-in account at once; without one the sign-in fails (the user signs in from
     * the app's own account screen).
     */
    public void doSdkLoginIfNotLogined(SdkLoginListener listener) {
        VRAccountManager accountManager = VRAccountManager.getInstance();
        if (accountManager.isLoggedIn()) {
            listener.onSdkLoginFinished(true, accountManager.getAccountId());
        } else {
            listener.onSdkLoginFinished(false, null);
        }
    }
}
