// Stand-in for the passport UI library's BaseActivity, which the vendored copy does not hold: the base of its screens.
package com.xiaomi.passport.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
