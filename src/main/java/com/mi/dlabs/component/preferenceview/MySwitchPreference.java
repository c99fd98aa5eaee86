/*
 * Shows a two-state preference with a SwitchCompat widget whose thumb and track come from app
 * drawables and whose on/off labels are blank. The constructors resolve title and summary sizes in
 * pixels, from the titleTextSize and summaryTextSize attributes or the dimen resources, and
 * onBindView applies them. Each bind copies isChecked() into the switch and then attaches a new
 * SwitchCheckedListener holding this preference.
 */
package com.mi.dlabs.component.preferenceview;

import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.ATTR_SIZE_INDEX;
import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.ATTR_TITLE_INDEX;
import static com.mi.dlabs.component.preferenceview.PreferenceAttributes.PREFERENCE_ATTRS;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.TwoStatePreference;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mi.dlabs.vr.hulk.R;

public class MySwitchPreference extends TwoStatePreference {

    private float titleTextSize = 0f;
    private float summaryTextSize = 0f;
    public MySwitchPreference(Context context) {
        super(context);
        // The widget layout must provide a SwitchCompat with id switch_compat, which onBindView
        // uses without a null check.
        setWidgetLayoutResource(R.layout.my_preference_switch);
        titleTextSize = context.getResources().getDimensionPixelSize(R.dimen.preference_title);
        summaryTextSize = context.getResources().getDimensionPixelSize(R.dimen.preference_summary);
    }

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.my_preference_switch);
        TypedArray array = context.obtainStyledAttributes(attrs, PREFERENCE_ATTRS);
        // A missing attribute falls back to the matching dimen; getDimensionPixelSize rounds to
        // whole pixels.
        titleTextSize = array.getDimensionPixelSize(ATTR_SIZE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_title));
        summaryTextSize = array.getDimensionPixelSize(ATTR_TITLE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_summary));
        array.recycle();
    }
    public MySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.my_preference_switch);
        TypedArray array = context.obtainStyledAttributes(attrs, PREFERENCE_ATTRS);
        titleTextSize = array.getDimensionPixelSize(ATTR_SIZE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_title));
        summaryTextSize = array.getDimensionPixelSize(ATTR_TITLE_INDEX, getContext().getResources().getDimensionPixelSize(R.dimen.preference_summary));
        array.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SwitchCompat switchView = (SwitchCompat) view.findViewById(R.id.switch_compat);
            // The state is copied before the new listener is attached, so syncing it here does not
            // reach this bind's listener.
            switchView.setChecked(isChecked());
            switchView.setTextOn("");
            switchView.setTextOff("");
            switchView.setThumbResource(R.drawable.all_switch_bg_button_light);
            switchView.setTrackResource(R.drawable.prefrence_switch_btn);
        TextView widgetFrameView = (TextView)view.findViewById(android.R.id.title);
        // Title and summary views are optional in the bound layout; sizes use COMPLEX_UNIT_PX
        // because they were resolved as pixels.
        if(widgetFrameView!=null) {
            widgetFrameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize);
        }
        widgetFrameView = (TextView)view.findViewById(android.R.id.summary);
        if(widgetFrameView!=null) {
            widgetFrameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,summaryTextSize);
        }
            // A fresh listener is set on every bind, replacing the one left from an earlier bind
            // of the same view.
            switchView.setOnCheckedChangeListener(new SwitchCheckedListener(this));
    }
}
