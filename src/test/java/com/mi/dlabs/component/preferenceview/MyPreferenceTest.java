/*
 * Builds a MyPreference outside any screen, gives it the row layout used in categories, and checks
 * that getView fills that layout's title and second-summary views.
 */
package com.mi.dlabs.component.preferenceview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mi.dlabs.vr.hulk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyPreferenceTest {

    @Test
    public void categoryRowShowsTitleAndSecondSummaryFromTheArrowWidget() {
        Context context = RuntimeEnvironment.getApplication();
        MyPreference preference = new MyPreference(context);
        // The row layout MyPreferenceCategory gives to every child it adds.
        preference.setLayoutResource(R.layout.my_preference_item);
        preference.setTitle("Check for updates");
        preference.setSummary2("1.0");

        // A null convertView makes getView build a new row; the FrameLayout only serves as its
        // parent.
        View row = preference.getView(null, new FrameLayout(context));

        assertEquals("Check for updates",
                ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        assertEquals("1.0", ((TextView) row.findViewById(R.id.summary2)).getText().toString());
    }
}
