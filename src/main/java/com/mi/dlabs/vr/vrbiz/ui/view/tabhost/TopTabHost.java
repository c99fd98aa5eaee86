/*
 * Tab host built from the top_tab_host layout, inflated straight into itself. It also passes each
 * pager scroll step on to an optional TabScrollListener.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mi.dlabs.vr.hulk.R;

public class TopTabHost extends CustomTabHost {

    private TabScrollListener scrollListener;

    public TopTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View inflateLayout() {
        // Uses only getContext, so it can safely run from the superclass constructor.
        return inflate(getContext(), R.layout.top_tab_host, this);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The listener is null until setScrollListener is called, and passing null there stops the
        // callbacks.
        if (scrollListener != null) {
            scrollListener.onTabScrolled();
        }
    }

    public final void setScrollListener(TabScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
