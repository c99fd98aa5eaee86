package com.mi.dlabs.component.swiperefresh.base;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Smooth scroller of BaseLinearLayoutManager: the scroll direction towards a position comes from
 * that layout manager.
 */
final class PositionSmoothScroller extends LinearSmoothScroller {
    private final BaseLinearLayoutManager layoutManager;

    PositionSmoothScroller(BaseLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
