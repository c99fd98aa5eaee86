/*
 * Serves the fragments list owned by CustomTabHost as pager pages, one per tab, in list order; a
 * null list gives zero pages.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.tabhost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class FragmentTabAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // Delegates to the base adapter, which reports every page as unchanged, so pages already
        // created are kept when the data changes.
        return super.getItemPosition(object);
    }

}
