// Stand-in for the passport SDK's com.xiaomi.passport.widget.PassportAlertBuilder (no registry serves the SDK).
package com.xiaomi.passport.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Builds and shows the account screens' alerts; a platform alert builder.
 */
public class PassportAlertBuilder extends AlertDialog.Builder {
    public PassportAlertBuilder(Activity activity) {
        super(activity);
    }
}
