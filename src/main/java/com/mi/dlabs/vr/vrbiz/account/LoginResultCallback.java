/*
 * Reports the isHave and isLogin flags with mijid and mijidNick in one call.
 */
package com.mi.dlabs.vr.vrbiz.account;

public interface LoginResultCallback {
    void onResult(boolean isHave, boolean isLogin, String mijid, String mijidNick);
}
