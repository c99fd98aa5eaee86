/*
 * ViewPager without edge effects whose swiping a flag can switch off.
 */
package com.mi.dlabs.vr.vrbiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mi.dlabs.component.commonview.viewpager.NoEdgeEffectViewPager;

public class CustomViewPager extends NoEdgeEffectViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When pagingEnabled is false, neither override claims the touch, so the pager stays on its
     * page and events go to children or parents.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

}
