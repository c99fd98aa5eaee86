// Stand-in for the passport UI library's AreaCodePickerListItem, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xiaomi.passport.utils.AreaCodeInfo;

/**
 * Row of the area-code list: the area's name, below its section header when it starts a section.
 */
public class AreaCodePickerListItem extends TextView {
    public AreaCodePickerListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(AreaCodeInfo area, String sectionHeader) {
        setText(sectionHeader != null ? sectionHeader + "\n" + area.countryName : area.countryName);
    }
}
