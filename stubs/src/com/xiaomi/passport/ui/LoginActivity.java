// Stand-in for the passport UI library's LoginActivity, which the vendored copy does not hold: the
// host of its login screens. A plain screen: it hosts none.
package com.xiaomi.passport.ui;

import android.app.Activity;

public class LoginActivity extends Activity {
}
