/*
 * Finishes at once if ActivityValidator rejects this activity; otherwise it hosts a
 * ScanCodeLoginFragment, given the intent's extras, added once into the content view.
 */
package com.xiaomi.passport.ui;

import android.os.Bundle;

import com.mi.dlabs.app.util.CommonUtils;
import com.xiaomi.accountsdk.utils.ActivityValidator;

public class LoginQRCodeScanResultActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!new ActivityValidator().validate(this)) {
			finish();
			return;
		}

		ScanCodeLoginFragment loginFragment = new ScanCodeLoginFragment();

		Bundle args = getIntent().getExtras();

		loginFragment.setArguments(args);
		CommonUtils.addFragmentOnce(getFragmentManager(), android.R.id.content, loginFragment);
	}
}
