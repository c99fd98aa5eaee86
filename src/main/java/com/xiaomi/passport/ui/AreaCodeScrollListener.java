/*
 * Scroll handler for the area-code picker that keeps the section index bar in step with the list.
 */
package com.xiaomi.passport.ui;

import android.text.TextUtils;
import android.widget.AbsListView;

final class AreaCodeScrollListener implements AbsListView.OnScrollListener {

    private AreaCodePickerFragment fragment;

    AreaCodeScrollListener(AreaCodePickerFragment pickerFragment) {
        fragment = pickerFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        // Reads the initial of the row just after the first visible row.
        String section = fragment.adapter.getSectionLetter(firstVisibleItem + 1);
        // The bar and currentSection change only when the letter changes, so repeated scroll
        // callbacks within one section do no work.
        if (!TextUtils.equals(section, fragment.currentSection)) {
            fragment.sectionIndexBar.setSection(section);
            fragment.currentSection = section;
        }
    }
}
