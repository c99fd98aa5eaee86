// Stand-in for the passport UI library's AreaCodePickerFragment, which the vendored copy (src/main/java/com/xiaomi/passport/ui)
// does not hold. A plain screen: it carries the fields and methods the library's helpers use and shows no view of its own.
package com.xiaomi.passport.ui;

import android.app.Activity;

import com.xiaomi.passport.utils.AreaCodeInfo;

/**
 * List of countries and regions to pick a phone number's area from, with a section index.
 */
public class AreaCodePickerFragment extends BaseFragment {
    Activity activity;
    AreaCodeAdapter adapter;
    String currentSection;
    final SectionIndexBar sectionIndexBar = new SectionIndexBar();

    AreaCodeInfo getArea(int position) {
        return adapter.getArea(position);
    }

    /** The section letters beside the list, with the current one marked. */
    static final class SectionIndexBar {
        String section;

        void setSection(String section) {
            this.section = section;
        }
    }
}
