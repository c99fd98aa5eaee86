/*
 * Ties a strip of tab views to a CustomViewPager so that each tab owns one Fragment page. A
 * subclass supplies the layout through inflateLayout. setFragmentManager then builds the shared
 * FragmentTabAdapter over the fragments list, and addTab appends a fragment and its tab view
 * together, so setFragmentManager must be called before any addTab. Tab clicks go through
 * selectTab and page swipes come back through onPageSelected. Both paths end in
 * updateTabSelection, which keeps selectedPosition and the selected flags of the tab views in
 * step.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.tabhost;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mi.dlabs.component.commonview.viewpager.OnPageChangeListener;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomViewPager;

import java.util.ArrayList;

/**
 * Tab控件，标签栏与CustomViewPager联动，每个标签对应一个Fragment。
 */

public abstract class CustomTabHost extends RelativeLayout implements OnPageChangeListener {

    private LinearLayout tabWidget;
    /**
     * Stays -1 until the first selection, so no tab shows as selected before then.
     */
    private int selectedPosition = -1;
    /**
     * Index handed to the next tab's default click listener; it grows only when addTab succeeds.
     */
    private int tabCount = 0;

    /**
     * This same list object is given to FragmentTabAdapter, so the adapter sees every fragment
     * that addTab appends.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private FragmentManager fragmentManager;
    private FragmentTabAdapter adapter;

    private CustomViewPager viewPager;

    public CustomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflateLayout runs inside this constructor, before a subclass's own fields are set, so
        // implementations must not rely on those fields.
        View layout = inflateLayout();
        tabWidget = (LinearLayout) layout.findViewById(R.id.tab_widget);
        viewPager = (CustomViewPager) layout.findViewById(R.id.tab_content);
        // Setting a listener makes the strip clickable, so taps that land on the strip but miss
        // every tab are consumed and do nothing.
        tabWidget.setOnClickListener(NoOpClickListener.getInstance());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);

    }

    /**
     * 加载布局，布局中需包含tab_widget和tab_content
     */
    protected abstract View inflateLayout();

    /**
     * @return the tabWidget
     */
    public final LinearLayout getTabWidget() {
        return tabWidget;
    }

    /**
     * 增加一个标签
     *
     * @param tab    需要添加的标签
     * @param fragmentClass 标签的内容
     * @return 内容的fragment
     */
    public final Fragment addTab(View tab, Class<?> fragmentClass, View.OnClickListener listener) {
        Fragment fragment = null;
        try {
            // newInstance needs a public no-argument constructor. If it fails, the exception is
            // logged, nothing is added and null is returned.
            fragment = (Fragment) fragmentClass.newInstance();
            fragments.add(fragment);
            adapter.notifyDataSetChanged();
            // Width 0 with weight 1 and height -1 (match parent) splits the strip evenly; with
            // four tabs, each one takes a quarter of the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.weight = 1;
            tab.setLayoutParams(params);
            tabWidget.addView(tab);
            // Without a listener, the tab selects its own position. tabCount here equals the new
            // tab's index, for example 0 for the first tab.
            if (listener != null) tab.setOnClickListener(listener);
            else tab.setOnClickListener(TabClickListener.create(this, tabCount));
            tabCount++;
        } catch (InstantiationException e) {
            Logger2.logException(e);
        } catch (IllegalAccessException e) {
            Logger2.logException(e);
        }
        return fragment;
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        adapter = new FragmentTabAdapter(this.fragmentManager, fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public final void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void selectTab(int position) {
        if (selectedPosition != position) {
            // A repeat call for the same position does nothing because of the guard in
            // updateTabSelection, whether or not the pager also reports the page through
            // onPageSelected.
            viewPager.setCurrentItem(position);
            updateTabSelection(position);
        }
    }

    /**
     * 获取当前选中Tab位置
     */
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 根据position更新tab的状态
     */
    private void updateTabSelection(int position) {
        if (selectedPosition != position) {
            // Walks the tab views by fragment index, which relies on addTab putting each
            // fragment's tab at the same child index. Example: selecting 2 of three tabs leaves
            // only child 2 selected.
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) {
                    tabWidget.getChildAt(i).setSelected(true);
                } else {
                    tabWidget.getChildAt(i).setSelected(false);
                }
            }
            selectedPosition = position;
        }

    }

}
