// Stand-in for the passport UI library's LicenseActivity, which the vendored copy does not hold: the
// user-agreement page. A plain screen: it shows no page of its own.
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.mi.dlabs.vr.hulk.R;

public class LicenseActivity extends Activity {
    /** The agreement page has loaded. */
    void onLicenseLoaded() {
    }

    /** The agreement page could not be loaded: says so, and the screen ends with the dialog. */
    static void access$4100(LicenseActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.passport_error_network)
                .setPositiveButton(android.R.string.ok, new FinishOnClickListener(activity))
                .setOnCancelListener(new FinishOnCancelListener(activity))
                .show();
    }
}
