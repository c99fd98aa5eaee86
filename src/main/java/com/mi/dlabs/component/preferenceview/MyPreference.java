/*
 * Shows a preference row with a trailing arrow widget, an optional second summary line, and title,
 * summary and summary2 text sizes taken from the PreferenceAttributes styleable or from dimen
 * resources. The constructors resolve the sizes in pixels once. onBindView applies them to the
 * bound row and fills the summary2 view, keeping a reference to it so setSummary2 can update the
 * text while the row is shown.
 */
package com.mi.dlabs.component.preferenceview;

import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.ATTR_SIZE_INDEX;
import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.ATTR_SUMMARY_INDEX;
import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.ATTR_TITLE_INDEX;
import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.PREFERENCE_ATTRS;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mi.dlabs.vr.hulk.R;

public class MyPreference extends Preference{
    /**
     * Kept so each bind can put the text back; a null or empty value leaves the view's text
     * untouched at bind.
     */
    private CharSequence summary2;
    /**
     * Set by onBindView and null until the first bind, so before then setSummary2 only stores the
     * text.
     */
    private TextView summary2View;
    private float titleTextSize = 0f;
    private float summaryTextSize = 0f;
    private float summary2TextSize = 0f;
    public MyPreference(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.my_preference_arrow_widget);
        titleTextSize = context.getResources().getDimensionPixelSize(R.dimen.preference_title);
        summaryTextSize = context.getResources().getDimensionPixelSize(R.dimen.preference_summary);
        // Without attributes, summary2 shares the summary size.
        summary2TextSize = summaryTextSize;
    }

    public MyPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.my_preference_arrow_widget);
        TypedArray array = context.obtainStyledAttributes(attrs, PREFERENCE_ATTRS);
        // Each size reads its attribute (titleTextSize, summaryTextSize, summary2TextSize) and
        // falls back to the dimen resource when the XML omits it; getDimensionPixelSize rounds to
        // whole pixels.
        titleTextSize = array.getDimensionPixelSize(ATTR_SIZE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_title));
        summaryTextSize = array.getDimensionPixelSize(ATTR_TITLE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_summary));
        summary2TextSize = array.getDimensionPixelSize(ATTR_SUMMARY_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_summary));
        array.recycle();
    }
    public MyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.my_preference_arrow_widget);
        TypedArray array = context.obtainStyledAttributes(attrs, PREFERENCE_ATTRS);
        titleTextSize = array.getDimensionPixelSize(ATTR_SIZE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_title));
        summaryTextSize = array.getDimensionPixelSize(ATTR_TITLE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_summary));
        summary2TextSize = array.getDimensionPixelSize(ATTR_SUMMARY_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_summary));
        array.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        summary2View = (TextView)view.findViewById(R.id.summary2);
        // Sizes are in pixels, hence COMPLEX_UNIT_PX; the layout must hold a TextView with id
        // summary2, as it is used without a null check.
        summary2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,summary2TextSize);
        TextView widgetFrameView = (TextView)view.findViewById(android.R.id.title);
        if(widgetFrameView!=null) {
            widgetFrameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize);
        }
        widgetFrameView = (TextView)view.findViewById(android.R.id.summary);
        if(widgetFrameView!=null) {
            widgetFrameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,summaryTextSize);
        }
        // An empty or null summary2 skips setText, so the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(summary2)) {
            summary2View.setText(summary2);
        }
    }

    public void setSummary2(CharSequence summary2) {
        this.summary2 = summary2;
        if(summary2View!=null) {
            summary2View.setText(summary2);
        }
    }

}
