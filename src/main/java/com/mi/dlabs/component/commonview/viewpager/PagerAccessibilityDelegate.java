/*
 * Reports the pager to accessibility services as a standard ViewPager and lets them scroll it one
 * page at a time. Both events and node info get the ViewPager class name and a scrollable flag,
 * which is true only when the adapter has more than one item. Scroll-forward and scroll-backward
 * actions are offered only in the directions canScrollHorizontally allows. Performing one of them
 * moves currentItem by one through setCurrentItem.
 */
package com.mi.dlabs.component.commonview.viewpager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat
{

    private NoEdgeEffectViewPager pager;

    PagerAccessibilityDelegate(NoEdgeEffectViewPager viewPager)
    {
        super();
        pager = viewPager;
    }

    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(ViewPager.class.getName());
        AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
        record.setScrollable(isScrollable());
        // For scroll events (type 4096) with an adapter set, the record gets the item count, and
        // both its from and to index are set to currentItem.
        if (event.getEventType() == 4096 && pager.adapter != null)
        {
            record.setItemCount(pager.adapter.getCount());
            record.setFromIndex(pager.currentItem);
            record.setToIndex(pager.currentItem);
        }
    }

    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info)
    {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(isScrollable());
        // 4096 = scroll forward, 8192 = scroll backward
        if (pager.canScrollHorizontally(1))
        {
            info.addAction(4096);
        }
        if (pager.canScrollHorizontally(-1))
        {
            info.addAction(8192);
        }
    }

    public final boolean performAccessibilityAction(View view, int action, Bundle bundle)
    {
label0:
        {
            // The base class gets the first chance at the action, and if it handles it the method
            // returns true without scrolling. Any action other than the two scroll actions falls
            // through to return false.
            if (!super.performAccessibilityAction(view, action, bundle))
            {
                switch (action)
                {
                default:
                    break label0;

                case 4096:
                    // The direction is checked again here, so a forward request when no further
                    // page exists returns false instead of changing the item.
                    if (pager.canScrollHorizontally(1))
                    {
                        pager.setCurrentItem(pager.currentItem + 1);
                        return true;
                    } else
                    {
                        return false;
                    }

                case 8192:
                    if (pager.canScrollHorizontally(-1))
                    {
                        pager.setCurrentItem(pager.currentItem - 1);
                        return true;
                    } else
                    {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private boolean isScrollable()
    {
        // A null adapter, or one with zero or one item, counts as not scrollable.
        return pager.adapter != null && pager.adapter.getCount() > 1;
    }
}
