package com.mi.dlabs.vr.hulk.main.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.WeakRunnable;
import com.mi.dlabs.vr.vrbiz.account.NamePair;

/**
 * Runs on the main thread and fills the name and avatar views of HulkMeFragment from a NamePair.
 */
final class UserInfoUpdateTask extends WeakRunnable {

    private NamePair account;

    @Override
    public final void runWithTarget(Object target) {
        HulkMeFragment fragment = (HulkMeFragment) target;
        String name = this.account.getFirst();
        // An empty name keeps the account id already shown.
        if (!TextUtils.isEmpty(name)) {
            fragment.userName.setText(name);
        }

        String avatarPath = this.account.getSecond();
        if (!TextUtils.isEmpty(avatarPath)) {
            // Characters a URL does not allow (spaces, non-ASCII) are percent-encoded first, keeping
            // the URL punctuation and existing escapes; the avatar is requested at 100dp square converted
            // to pixels.
            CommonUtils.loadAvatar(ScreenInfo.getAppContext(), Uri.encode(avatarPath, "@#&=*+-_.,:!?()/~'%;$"),
                    fragment.userAvatar,
                    CommonUtils.dpToPx(ScreenInfo.getAppContext(), 100.0f),
                    CommonUtils.dpToPx(ScreenInfo.getAppContext(), 100.0f));
        }
    }

    public UserInfoUpdateTask(HulkMeFragment fragment, NamePair account) {
        super(fragment);
        this.account = account;
    }

}
