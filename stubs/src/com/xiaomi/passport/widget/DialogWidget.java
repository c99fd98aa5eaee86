// Stand-in for the passport SDK's com.xiaomi.passport.widget.DialogWidget (no registry serves the SDK).
package com.xiaomi.passport.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the account screens.
 */
public class DialogWidget extends Dialog {
    public DialogWidget(Context context) {
        super(context);
    }
}
