/*
 * Checks under Robolectric that NoEdgeEffectViewPager reports page selections to a listener set
 * through setOnPageChangeListener. It also checks that its own currentItem field stays equal to
 * getCurrentItem, that overscroll is set to never, and that setting a new adapter goes back to the
 * first page. The pages helper gives the pager any number of blank pages to lay out.
 */
package com.mi.dlabs.component.commonview.viewpager;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoEdgeEffectViewPagerTest {

    /**
     * Each instantiated page is a plain View added to the container and returned as its own key.
     * So isViewFromObject is an identity check, and destroyItem removes that same view.
     */
    private static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void ownListenerSeesSelectedPagesAndNewAdapterStartsAtFirstPage() {
        NoEdgeEffectViewPager pager = new NoEdgeEffectViewPager(RuntimeEnvironment.getApplication());
        final List<Integer> selected = new ArrayList<Integer>();
        // Only onPageSelected records anything. Because the listener is set before the first
        // adapter, the size check below also shows that attaching that adapter reports no
        // selection.
        pager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                selected.add(i);
            }

            @Override
            public void onPageScrolled(int i, float f, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        pager.setAdapter(pages(4));

        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, pager.currentItem);
        // Exactly one event, for the move to page 2.
        assertEquals(1, selected.size());
        assertEquals(2, (int) selected.get(0));
        assertEquals(View.OVER_SCROLL_NEVER, pager.getOverScrollMode());

        // Page 2 would still be valid with three pages, yet both the getter and the field go back
        // to 0.
        pager.setAdapter(pages(3));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.currentItem);
    }
}
