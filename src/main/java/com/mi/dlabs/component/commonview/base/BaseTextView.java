package com.mi.dlabs.component.commonview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Common base of the app's text views, usable from code and from XML.
 */
public class BaseTextView extends TextView {

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
