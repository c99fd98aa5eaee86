/*
 * Lets the user rate an app and write a comment, then sends both with device details through
 * AppDataManager.addAppComment. onCreate reads the app details from the intent and attaches a
 * rating listener, a text watcher and a submit action to the views, with the submit button
 * disabled at first. Those helpers receive this activity, and submitComment reads its content and
 * rating fields. A negative-comment screen can be opened for result with request code 1, and an OK
 * result carrying data stores its text and submits. finish hides the soft keyboard before closing.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.device.DeviceInfo;
import com.mi.dlabs.component.mydialog.LoadingDialog;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.app.AppDataManager;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleA;

public class AppComposeCommentActivity extends BaseActivity {
	public static void start(Context ctx, long appid, String appname, String appPackage, String version) {
		Intent intent = new Intent(ctx, AppComposeCommentActivity.class);
		intent.putExtra("EXTRA_APP_ID", appid);
		intent.putExtra("EXTRA_APP_NAME", appname);
		intent.putExtra("EXTRA_APP_PACKAGENAME", appPackage);
		intent.putExtra("EXTRA_APP_LOCAL_VERSION", version);
		ctx.startActivity(intent);
	}
	protected TitleBarStyleA titleBar;
	protected RatingBar ratingBar;
	protected EditText inputEdit;
	protected TextView countTv;
	protected TextView exceedAlertTv;
	protected RelativeLayout editArea;

	long appId;
	private String appName;
	String packageName;
	private String localVersion;
	String content;
	private String negativeComment;
	float rating;

	private Context context = this;

	/**
	 * The implicit action is limited to this app's own package. Request code 1 must match the
	 * check in onActivityResult.
	 */
	final void startNegativeCommentActivity() {
		Intent intent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.appnegativecomment");
		intent.setPackage(ScreenInfo.getAppContext().getPackageName());
		this.startActivityForResult(intent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.disableGesture(false);
		CommonUtils.setStatusBarColor(this, R.color.title_bar_style_a_bg, false);
		this.inflateContent(R.layout.app_compose_comment_activity);

		Intent intent = this.getIntent();
		if (null != intent) {
			this.appId = intent.getLongExtra("EXTRA_APP_ID", 0l);
			this.appName = intent.getStringExtra("EXTRA_APP_NAME");
			this.packageName = intent.getStringExtra("EXTRA_APP_PACKAGENAME");
			this.localVersion = intent.getStringExtra("EXTRA_APP_LOCAL_VERSION");
		}

		this.ratingBar = (RatingBar) findViewById(R.id.rating_bar);
		ratingBar.setOnRatingBarChangeListener(new ComposeRatingChangeListener(this));

		this.inputEdit = (EditText) this.findViewById(R.id.input_edit);
		this.countTv = (TextView) this.findViewById(R.id.count);
		// The counter starts at 100.
		this.countTv.setText("100");
		this.exceedAlertTv = (TextView) this.findViewById(R.id.exceed_alert);
		this.editArea = (RelativeLayout) this.findViewById(R.id.edit_area);

		this.titleBar = (TitleBarStyleA) this.findViewById(R.id.titlebar);
		this.titleBar.setTitle(String.format(this.getResources().getString(R.string.app_compose_comment_title), this.appName));
		titleBar.setRightButtonText(R.string.app_commit_comment);
		titleBar.setRightButtonEnabled(false);
		titleBar.setRightButtonClickListener(new ComposeCommentSubmitAction(this));

		this.inputEdit.addTextChangedListener(new ComposeCommentTextWatcher(this));

	}

	@Override
	public void finish() {
		InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Anything other than an OK result with data is ignored, and nothing is submitted.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK && null != data) {
				this.negativeComment = data.getExtras().getString("EXTRA_APP_NEGATIVE_COMMENT");
				submitComment();
			}
		}
	}

	public final void submitComment() {
		LoadingDialog dialog = LoadingDialog.show(this,
				this.getString(R.string.app_compose_comment_submitting), false);
		// The cast drops any fraction, so a rating of 3.5 is sent as 3.
		int userRating = (int) this.rating;
		// The device id is hashed with md5 before it is sent.
		String mobileType = Build.DEVICE, mobileOs = "android", sdkVersion = String.valueOf(Build.VERSION.SDK_INT), imei = CommonUtils.md5(DeviceInfo.getDeviceId2(this.context));
		// The loading dialog goes to the callback along with the activity.
		AppDataManager.getInstance().addAppComment(this.appId, this.localVersion, userRating, this.content, this.negativeComment, mobileType, mobileOs, sdkVersion, imei, new ComposeCommentSubmitCallback(this, dialog));
	}
}
