/*
 * TextView subclass that adds nothing to BaseTextView; its three constructors only pass their
 * arguments through, for the code, XML and styled-XML forms.
 */
package com.mi.dlabs.vr.vrbiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mi.dlabs.component.commonview.base.BaseTextView;

public class CustomTextView extends BaseTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
