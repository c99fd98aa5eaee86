/*
 * Serves a fixed list of views to a pager, mapping every page position onto the list by modulo so
 * a list of more than one view appears endless.
 */
package com.mi.dlabs.component.carousel;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class CarouselViewAdapter extends PagerAdapter {

    private List<View>        views      = null;
    protected int             itemCount  = 0;

    public CarouselViewAdapter(List<View> data, int count) {
        views = data;
        itemCount = count;
    }

    @Override
    public int getCount() {
        // Any count other than 0 or 1 reports an effectively endless page range.
        if (itemCount == 0) {
            return 0;
        }
        return itemCount != 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Java's % keeps the sign of the left operand, so a negative position is shifted back into
        // range, e.g. -1 with 3 views becomes 2.
        int newPos = position % views.size();
        if (newPos < 0) {
        	newPos = newPos + views.size();
        }

        View view = views.get(newPos);
        // ViewParent未提供removeView方法，这里留着判断以处理潜在的问题

        ViewParent vp = view.getParent();
        // The same view object serves many positions, so it is detached from any current parent
        // before being added; destroyItem leaves views where they are.
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }

        container.addView(view);
        return view;
    }
}
