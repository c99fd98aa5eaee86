// Stand-in for the passport UI library's BaseFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold: the base of its screens. Statistics events are not recorded (no statistics service here).
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.accountsdk.account.AccountSdkContext;
import com.xiaomi.passport.config.AppConfigHelper;
import com.xiaomi.passport.config.ConfigureId;

/**
 * A passport screen. The arguments' "extra_show_skip_login" marks the system-setup (provision)
 * variant; the first screen created gives the account SDK its application context.
 */
public class BaseFragment extends Fragment {
    protected boolean isProvision;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountSdkContext.setApplicationContext(getActivity().getApplication());
        Bundle args = getArguments();
        isProvision = args != null && args.getBoolean("extra_show_skip_login", false);
    }

    /** True when the screen has handled the back key. */
    public boolean onBackPressed() {
        return false;
    }

    /** Shows the server-supplied text of the item, if any, and shows or hides the view as configured. */
    protected void applyConfigText(TextView view, ConfigureId id, boolean displayByDefault) {
        AppConfigHelper config = AppConfigHelper.getInstance();
        String text = config.getText(id);
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
        view.setVisibility(config.isDisplay(id, displayByDefault) ? View.VISIBLE : View.GONE);
    }

    protected void setResultCode(int resultCode) {
        getActivity().setResult(resultCode);
    }

    protected void finishWithResult(int resultCode) {
        Activity activity = getActivity();
        activity.setResult(resultCode);
        activity.finish();
    }

    /** Package name of the app that opened the account screens, from the arguments. */
    protected String getTaskExtra() {
        Bundle args = getArguments();
        return args != null ? args.getString("androidPackageName") : null;
    }

    protected void trackEvent(String event) {
    }

    protected void trackEvent(String event, boolean flag) {
    }

    protected void trackEventWithFlag(String event, boolean flag) {
    }

    protected void trackClick(String event) {
    }

    protected void trackClick(String event, boolean flag) {
    }

    protected void trackClickEvent(String event) {
    }

    protected void logEvent(String event) {
    }

    protected void logEvent(String event, boolean flag) {
    }
}
