// Stand-in for the passport UI library's AccountUnactivatedFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.view.View;
import android.widget.Button;

/**
 * Registration by e-mail done, activation pending: check again or resend the activation e-mail.
 */
public class AccountUnactivatedFragment extends BaseFragment {
    View unactivatedHint;
    Button checkActivatedButton;
    Button resendEmailButton;
    String password;
    String androidPackageName;
    boolean showSkipLogin;
    final SendTimeRecorder sendTimeRecorder = new SendTimeRecorder();

    /** Starts the count-down before the e-mail can be sent again. */
    static void access$4100(AccountUnactivatedFragment fragment, long millis) {
        new ResendActiveEmailTimer(fragment, millis, 1000).start();
    }

    /** When the activation e-mail was last sent. */
    static final class SendTimeRecorder {
        long lastSendTime;

        void saveSendTime(long time) {
            lastSendTime = time;
        }
    }
}
