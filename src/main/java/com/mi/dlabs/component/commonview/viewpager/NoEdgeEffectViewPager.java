package com.mi.dlabs.component.commonview.viewpager;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager without the edge glow: the support ViewPager with over-scroll turned off. Page
 * changes are reported to the project's own OnPageChangeListener. The package's other classes
 * (accessibility delegate, data-set observer, comparators, end-scroll runnable, saved-state
 * creator) work on the members below: adapter, currentItem, dataSetChanged, populate,
 * setScrollState, LayoutParams and SavedState.
 */
public class NoEdgeEffectViewPager extends ViewPager {
    /** The adapter last passed to setAdapter. */
    PagerAdapter adapter;
    /** Kept equal to getCurrentItem(). */
    int currentItem;
    private int scrollState;
    // Qualified: inside a ViewPager subclass the simple name means ViewPager.OnPageChangeListener.
    private com.mi.dlabs.component.commonview.viewpager.OnPageChangeListener listener;

    public NoEdgeEffectViewPager(Context context) {
        this(context, null);
    }

    public NoEdgeEffectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnPageChangeListener(new PageChangeForwarder());
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        currentItem = getCurrentItem();
    }

    public void setOnPageChangeListener(com.mi.dlabs.component.commonview.viewpager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Makes the pager re-read its adapter. */
    void dataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The pages are rebuilt around the current item in the next layout pass. */
    void populate() {
        requestLayout();
    }

    void setScrollState(int newState) {
        if (scrollState != newState) {
            scrollState = newState;
            if (listener != null) {
                listener.onPageScrollStateChanged(newState);
            }
        }
    }

    /** Tracks the current item and scroll state and forwards each change to the own listener. */
    private final class PageChangeForwarder implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            setScrollState(state);
        }
    }

    public static class LayoutParams extends ViewPager.LayoutParams {
        /** Adapter position of the page this child shows. */
        public int position;

        public LayoutParams() {
            super();
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class SavedState extends AbsSavedState {
        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
        }
    }
}
