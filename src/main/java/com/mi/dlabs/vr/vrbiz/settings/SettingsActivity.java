/*
 * Shows the settings screen from a preference XML resource. It labels the check-update entry with
 * the current version. It also loads the saved state of two notification switches from TimedTask
 * settings, and only the push-message switch gets a change listener.
 */
package com.mi.dlabs.vr.vrbiz.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.preferenceview.MyPreference;
import com.mi.dlabs.component.preferenceview.MySwitchPreference;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.helper.SettingsHelper;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BasePreferenceActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class SettingsActivity extends BasePreferenceActivity{
	protected SettingsHelper helper;
	private TitleBarStyleB titleBar;

	private MyPreference checkUpdatePref;
	private MySwitchPreference networkNotifyPref;
	private MySwitchPreference pushMsgNotifyPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtils.setStatusBarColor(this,R.color.title_bar_style_b_bg,false);
		View parent = LayoutInflater.from(this).inflate(R.layout.settings_activity,null);
		// The view is set to fit system windows before it is attached, so content stays clear of
		// the status bar coloured above.
		setViewFitsSystemWindows(parent);
		setContentView(parent);

		titleBar = (TitleBarStyleB)findViewById(R.id.titlebar);
		titleBar.setTitle(R.string.category_settings);

		// findPreference can only find keys after this load, so the lookups below must come after
		// it.
		addPreferencesFromResource(R.xml.settings_preferences);
		// These literal keys must match the keys in settings_preferences. A missing key gives
		// null, and the next call throws.
		checkUpdatePref = (MyPreference)findPreference("key_settings_check_update_p");
		checkUpdatePref.setSummary2(getString(R.string.settings_current_version,CommonUtils.getVersionName(this)));
		networkNotifyPref = (MySwitchPreference)findPreference("key_settings_network_notify_p");
		// The key used to read the stored value is the same as the preference key. A switch that
		// was never saved defaults to on.
		networkNotifyPref.setChecked(TimedTask.getSettingBoolean(SettingsActivity.this,"key_settings_network_notify_p",true));
		pushMsgNotifyPref = (MySwitchPreference)findPreference("key_settings_push_msg_notify_p");
		pushMsgNotifyPref.setChecked(TimedTask.getSettingBoolean(SettingsActivity.this,"key_settings_push_msg_notify_p",true));
		// Only the push switch reports changes here. The network switch shows its stored value but
		// has no listener set in this class.
		pushMsgNotifyPref.setOnPreferenceChangeListener(new PushMsgChangeListener(this));
	}
}
