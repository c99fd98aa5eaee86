/*
 * Counts rapid clicks on the About screen's title bar. On the third quick click it opens the
 * screen for a custom intent action, limited to this app's package. A click is quick when it comes
 * less than 700 ms after the one before it. The click count and last-click time live as package
 * fields on HulkAboutActivity, so this listener keeps no state of its own.
 */
package com.mi.dlabs.vr.hulk.settings;

import android.content.Intent;
import android.view.View;

import com.mi.dlabs.app.context.ScreenInfo;

final class AboutEasterEggListener implements View.OnClickListener {

    private final HulkAboutActivity aboutActivity;

    private AboutEasterEggListener(HulkAboutActivity activity) {
        super();
        this.aboutActivity = activity;
    }

    public static View.OnClickListener create(HulkAboutActivity activity) {
        return new AboutEasterEggListener(activity);
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime is 0 only before the first click, so that click always counts. For
        // example, clicks at 0, 500 and 1000 ms give counts of 1, 2 and 3, and the third one
        // launches. A gap of 700 ms or more resets the count to 0, so the slow click itself does
        // not count toward the next three.
        if (now - this.aboutActivity.lastClickTime < 700 || this.aboutActivity.lastClickTime == 0) {
            aboutActivity.clickCount++;
            if (aboutActivity.clickCount >= 3) {
                Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.x");
                intent.setPackage(ScreenInfo.getAppContext().getPackageName());
                aboutActivity.startActivity(intent);
                aboutActivity.clickCount = 0;
            }
        } else {
            aboutActivity.clickCount = 0;
        }
        // Updated on every click, including the one that launches and the one that resets.
        aboutActivity.lastClickTime = System.currentTimeMillis();
    }
}
