/*
 * Abstract adapter that builds page views on demand from a data list: subclasses create blank
 * views and bind a data item to them. Views removed by the pager go into a pool and are reused
 * before any new one is created.
 */
package com.mi.dlabs.component.carousel;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.LinkedList;
import java.util.List;

public abstract class CustomCarouselViewAdapter extends CarouselViewAdapter {

    private List        data;
    private final LinkedList<View> recycledViews = new LinkedList<View>();

    public CustomCarouselViewAdapter(List data) {
        super(null, 0);
        this.data = data;
        // itemCount is set here from the data size, so the inherited page count is 0, 1 or
        // effectively endless.
        itemCount = getDataSize();
    }

    // 数据大小
    public final int getDataSize() {
        // A null list counts as empty.
        int result = 0;
        if (data != null)
            result = data.size();
        return result;
    }

    // 生成view
    abstract public View createView();

    // 设置view上的内容
    public abstract void bindView(View view, Object object);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view); // 缓存被移除的View
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // 优先从缓存中获取View
        if (recycledViews.isEmpty()) {
            view = createView();
        } else {
            view = recycledViews.removeFirst();
        }

        // Positions wrap onto the data list, e.g. position 7 with 3 items binds item 1.
        int newPos = position % data.size();
        if (newPos < 0) {
            newPos = newPos + data.size();
        }
        
        Object object = data.get(newPos);
        bindView(view, object);

        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }

        container.addView(view);
        return view;
    }
}
