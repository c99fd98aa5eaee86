/*
 * Builds both bar views in the constructor and adds them to the decor view as children, and
 * afterwards only switches their visibility and background colour; each new TintManager for the
 * same activity adds two more views.
 */
package com.mi.dlabs.app.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the translucent status and navigation bars of an activity: a plain view of each bar's
 * height is laid over the window's decor view, at the top and at the bottom. Both start hidden.
 */
public class TintManager {
    private final View statusBarView;
    private final View navBarView;

    public TintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Resources res = activity.getResources();
        statusBarView = addBarView(decor, barHeight(res, "status_bar_height"), Gravity.TOP);
        navBarView = addBarView(decor, barHeight(res, "navigation_bar_height"), Gravity.BOTTOM);
    }

    private static int barHeight(Resources res, String name) {
        // getIdentifier returns 0 when the platform has no such dimension, and the bar view then
        // gets a height of 0, so it stays invisible even when enabled.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static View addBarView(ViewGroup decor, int height, int gravity) {
        View view = new View(decor.getContext());
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        // Hidden until setStatusBarEnabled or setNavBarEnabled passes true; a colour set before
        // then is kept and shows once the view is enabled.
        view.setVisibility(View.GONE);
        decor.addView(view);
        return view;
    }

    public void setStatusBarEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavBarEnabled(boolean enabled) {
        navBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    public void setNavBarColor(int color) {
        navBarView.setBackgroundColor(color);
    }
}
