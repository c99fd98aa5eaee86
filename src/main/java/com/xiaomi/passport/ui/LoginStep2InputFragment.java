/*
 * Runs the second login step. It collects a verification code and the trust-device choice, then
 * starts a step-2 login through UiControllerFactory with the username, service id, step-1 token
 * and sign, qs and callback values passed in by newInstance. Only one step-2 login runs at a time,
 * and while it runs the inputs are disabled and a progress dialog is shown. Step2LoginCallback and
 * Step2AccountCallback are built with this fragment, and onDestroy cancels both kinds of pending
 * task.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParamsBuilder;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.uicontroller.NullDataConverter;
import com.xiaomi.passport.uicontroller.Step2LoginFuture;
import com.xiaomi.passport.uicontroller.UiControllerFactory;
import com.xiaomi.passport.widget.PassportAlertBuilder;

public class LoginStep2InputFragment extends BaseFragment implements View.OnClickListener {
  static final String TAG = LoginStep2InputFragment.class.getSimpleName();
  /**
   * Set only by newInstance and not kept in the arguments, so it is null in a fragment that the
   * system recreates.
   */
  ResultCallback host;
  SimpleDialogFragment progressDialog;
  Step2LoginFuture loginTask;
  NullDataConverter accountTask;

  private Button verifyButton;
  private String username;
  private String step1Token;
  private MetaLoginData loginData;
  private String serviceId;
  private CheckBox trustDeviceBox;

  /**
   * Attached only after showLoginError and removed again on each verify click.
   */
  TextWatcher codeWatcher = new Step2CodeWatcher(this);

  PassportGroupEditText codeInput;
  /**
   * Set by showLoginError; while true, the next verify click hides the divider again.
   */
  boolean errorShown;

  void dismissProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismissAllowingStateLoss();
    }
  }

  /**
   * After the alert, the divider is shown and the watcher attached, so edits made after a failure
   * can be observed.
   */
  void showLoginError(int messageId) {
    PassportAlertBuilder alert = new PassportAlertBuilder(getActivity());
    alert.setTitle(R.string.passport_login_failed);
    alert.setMessage(messageId);
    alert.setPositiveButton(android.R.string.ok, null);
    alert.show();
    codeInput.setVisibleDivider(true);
    codeInput.addTextChangedListener(codeWatcher);
    errorShown = true;
  }

  void addOrUpdateAccountManager(AccountInfo info) {
    Step2AccountCallback callback = new Step2AccountCallback(this, info);
    // Stored so onDestroy can cancel it.
    accountTask = UiControllerFactory.getInstance(getActivity()).addOrUpdateAccountManager(info, callback);
  }

  void enableInputs() {
    setInputsEnabled(true);
  }

  void onStep2LoginSuccess() {
    trackEvent("login_step2_success");
    trackClick("login_success");
  }

  public static LoginStep2InputFragment newInstance(String username, String serviceId, String sign,
      String qs, String callback, String step1Token, ResultCallback host,
      boolean isProvision) {
    LoginStep2InputFragment fragment = new LoginStep2InputFragment();

    Bundle args = new Bundle();
    args.putString("extra_username", username);
    args.putString("extra_service_id", serviceId);
    args.putString("extra_sign", sign);
    args.putString("extra_qs", qs);
    args.putString("extra_callback", callback);
    args.putString("extra_step1_token", step1Token);
    // isProvision is stored under the skip-login key.
    args.putBoolean("extra_show_skip_login", isProvision);

    fragment.setArguments(args);
    fragment.host = host;

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();

    // Without arguments, every field stays null and loginData is not built.
    if (args != null) {
      username = args.getString("extra_username");
      step1Token = args.getString("extra_step1_token");

      String sign = args.getString("extra_sign");
      String qs = args.getString("extra_qs");
      String callback = args.getString("extra_callback");
      // MetaLoginData is rebuilt from the three strings, any of which may be null.
      loginData = new MetaLoginData(sign, qs, callback);

      serviceId = args.getString("extra_service_id");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View viewLayout = inflater
        .inflate(isProvision ? R.layout.passport_miui_provision_login_step2 : R.layout.passport_login_step2, container, false);

    verifyButton = (Button) viewLayout.findViewById(R.id.btn_verify);
    codeInput = (PassportGroupEditText) viewLayout.findViewById(R.id.et_vcode);
    trustDeviceBox = (CheckBox) viewLayout.findViewById(R.id.passport_trust_device);

    codeInput.setItemPosition(ItemPosition.SingleItem);

    verifyButton.setOnClickListener(this);

    // The divider starts hidden; showLoginError shows it.
    resetCodeInput();
    return viewLayout;
  }

  @Override
  public void onDestroy() {
    // Both pending tasks are cancelled with interruption so their callbacks do not reach a
    // destroyed fragment.
    if (loginTask != null) {
      loginTask.cancel(true);
      loginTask = null;
    }

    if (accountTask != null) {
      accountTask.cancel(true);
      accountTask = null;
    }

    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resizes the window for the keyboard and asks for it to be shown, then focuses the code
    // field.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    codeInput.requestFocus();
  }

  final void resetCodeInput() {
    codeInput.setVisibleDivider(false);
  }

  final void setInputsEnabled(boolean enabled) {
    codeInput.setEnabled(enabled);
    verifyButton.setEnabled(enabled);
  }

  @Override
  public void onClick(View v) {
    if (v == verifyButton) {
      trackEvent("click_step2_login_btn");

      String vCode = codeInput.getText().toString();
      boolean trustedDevice = trustDeviceBox.isChecked();

      // An empty code sets a field error before any other check.
      if (TextUtils.isEmpty(vCode)) {
        codeInput.setError(getString(R.string.passport_error_empty_vcode));
        return;
      }

      String username = this.username;
      MetaLoginData loginData = this.loginData;
      String simpleCaptchaKey = this.step1Token;
      String serviceId = this.serviceId;

      // Checked after validation, so a pending login ignores the click silently apart from a log
      // line.
      if (loginTask != null && !loginTask.isDone()) {
        AccountLog.w(TAG, "step2 login has not finished");
        return;
      }

      // The watcher is removed before each attempt, and the divider is hidden only if an error had
      // been shown.
      codeInput.removeTextChangedListener(codeWatcher);
      if (errorShown) {
        resetCodeInput();
      }

      // Inputs stay disabled until enableInputs is called.
      setInputsEnabled(false);

      progressDialog = new SimpleDialogFragmentBuilder(2)
          .setMessageResId(getString(R.string.passport_checking_account)).build();
      progressDialog.show(getFragmentManager(), "LoginProgress");

      // The username is sent as the user id, and the stored step-1 token becomes the step-1 token.
      Step2LoginParams params = new Step2LoginParamsBuilder().setUserId(username)
          .setServiceId(serviceId).setStep1Token(simpleCaptchaKey).setMetaLoginData(loginData)
          .setTrustDevice(trustedDevice).setVerifyCode(vCode).build();
      Step2LoginCallback listener = new Step2LoginCallback(this);

      loginTask = UiControllerFactory.getInstance(getActivity()).step2Login(params, listener);
    }
  }

  /**
   * Both back and cancel delegate to the activity's own back handling.
   */
  protected final void onBackClick() {
    Activity activity = getActivity();
    activity.onBackPressed();
  }

  protected final void onCancelClick() {
    Activity activity = getActivity();
    activity.onBackPressed();
  }

}
