/*
 * Gets the account's name pair for a HulkMeFragment on the async thread it was queued to and posts
 * a UserInfoUpdateTask to the main handler. Nothing is posted when the target fragment or the
 * account info is null.
 */
package com.mi.dlabs.vr.hulk.main.fragment;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.DelayedWeakTask;
import com.mi.dlabs.vr.vrbiz.account.NamePair;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;

/**
 * Loads the account info for HulkMeFragment and posts it to the main thread.
 */
final class AccountLoadTask extends DelayedWeakTask {

    @Override
    public final void onExecute(Object target) {
        HulkMeFragment fragment = (HulkMeFragment) target;
        if (fragment != null) {
            NamePair account = VRAccountManager.getInstance().getAccountInfo(fragment.getActivity());
            if (account != null) {
                // View changes belong on the main thread, so the loaded account goes there through
                // the main handler instead of being applied here.
                ScreenInfo.getMainHandler().post(new UserInfoUpdateTask(fragment, account));
            }
        }
    }

    public AccountLoadTask(HulkMeFragment fragment) {
        super(fragment);
    }

}
