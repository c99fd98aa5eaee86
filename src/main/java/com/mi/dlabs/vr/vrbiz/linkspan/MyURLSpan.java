/*
 * URL span that draws in the app's link color without an underline, and logs rather than throws
 * when no activity can open its URL.
 */
package com.mi.dlabs.vr.vrbiz.linkspan;

import android.content.ActivityNotFoundException;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;

public class MyURLSpan extends URLSpan {
    @Override
    public void onClick(View widget) {
        try {
            super.onClick(widget);
        } catch (ActivityNotFoundException e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ScreenInfo.getAppContext().getResources().getColor(R.color.link_color));
        ds.setUnderlineText(false);
    }

    protected MyURLSpan() {
        // Protected, so it is built only through subclasses; the stored URL is null.
        super((String) null);
    }
}
