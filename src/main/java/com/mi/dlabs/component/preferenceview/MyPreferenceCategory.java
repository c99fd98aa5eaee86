/*
 * Renders a preference group with its own header layout, showing the title and a separator line
 * only when the title is non-empty. The title is sized from the categoryTitleTextSize attribute or
 * the summary dimen. Every child added through addPreference gets the item layout, so rows in the
 * group share one look.
 */
package com.mi.dlabs.component.preferenceview;

import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.ATTR_DEFAULT_TITLE_INDEX;
import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.PREFERENCE_ATTRS;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mi.dlabs.vr.hulk.R;

public class MyPreferenceCategory extends PreferenceCategory {

    private float categoryTitleTextSize = 0f;

    public MyPreferenceCategory(Context context) {
        super(context);
        setLayoutResource(R.layout.my_preference_category_header);
        // Without attributes the title uses the summary dimen, not the title one.
        categoryTitleTextSize = context.getResources().getDimensionPixelSize(R.dimen.preference_summary);
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.my_preference_category_header);
        TypedArray array = context.obtainStyledAttributes(attrs, PREFERENCE_ATTRS);
        // The attribute wins when present; the size is in whole pixels.
        categoryTitleTextSize = array.getDimensionPixelSize(ATTR_DEFAULT_TITLE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_summary));
        array.recycle();
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.my_preference_category_header);
        TypedArray array = context.obtainStyledAttributes(attrs, PREFERENCE_ATTRS);
        categoryTitleTextSize = array.getDimensionPixelSize(ATTR_DEFAULT_TITLE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_summary));
        array.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Visibility is only ever set to VISIBLE here; with an empty or null title, the title view
        // and separator keep what the layout declares.
        if(!TextUtils.isEmpty(getTitle())) {
            TextView textView = (TextView)view.findViewById(android.R.id.title);
            textView.setVisibility(View.VISIBLE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,categoryTitleTextSize);
            view.findViewById(R.id.category_seperate_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean addPreference(Preference preference) {
        // The layout is replaced after the add whatever the add returned, so a child that was not
        // added still gets the item layout.
        boolean result = super.addPreference(preference);
        preference.setLayoutResource(R.layout.my_preference_item);
        return result;
    }
}
