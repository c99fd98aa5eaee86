/*
 * Item click handler for the area-code picker that returns the chosen country's ISO code as the
 * activity result and closes the picker.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xiaomi.passport.utils.AreaCodeInfo;

final class AreaCodeItemClickListener implements AdapterView.OnItemClickListener {

    private AreaCodePickerFragment fragment;

    AreaCodeItemClickListener(AreaCodePickerFragment pickerFragment) {
        fragment = pickerFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the picker fragment's list; only country_iso is sent back, with
        // RESULT_OK.
        AreaCodeInfo area = fragment.getArea(position);
        Intent data = new Intent();
        data.putExtra("country_iso", area.countryIso);
        fragment.activity.setResult(Activity.RESULT_OK, data);
        fragment.activity.finish();
    }
}
