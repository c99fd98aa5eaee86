/*
 * Runs the password login screen of the passport flow. It reads the launch arguments, builds the
 * account, password and captcha form, and validates the input. It then hands a LoginRunnable to
 * the host's LoginCallback, and a password login is started through UiControllerFactory.
 * Background work is held in three places: pendingTasks, keyed by LoginTaskType, which allows one
 * password login and one account-manager update at a time; runningTasks, for register and
 * phone-verify tasks; and a single captchaTask. onDestroy cancels every unfinished one. The last
 * account name, country and phone number are stored in the "passport_login_account" preferences,
 * and the account name is prefilled the next time the view is created.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.dlabs.app.ui.StringUtils;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.PasswordLoginParamsBuilder;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.RegisterTypeConfig;
import com.xiaomi.passport.config.AppConfigHelper;
import com.xiaomi.passport.config.ConfigureId;
import com.xiaomi.passport.tasks.CaptchaTask;
import com.xiaomi.passport.tasks.CaptchaTaskBuilder;
import com.xiaomi.passport.tasks.RegisterTask;
import com.xiaomi.passport.tasks.RegisterTaskBuilder;
import com.xiaomi.passport.tasks.VerifyRegisterPhoneTask;
import com.xiaomi.passport.tasks.VerifyRegisterPhoneTaskBuilder;
import com.xiaomi.passport.uicontroller.NullDataConverter;
import com.xiaomi.passport.uicontroller.PasswordLoginFuture;
import com.xiaomi.passport.uicontroller.UiControllerFactory;
import com.xiaomi.passport.uicontroller.UiDataConverter;
import com.xiaomi.passport.utils.AccountSmsVerifyCodeReceiver;
import com.xiaomi.passport.utils.LoginUtils;
import com.xiaomi.passport.utils.TaskExecutors;
import com.xiaomi.passport.widget.PassportAlertBuilder;
import com.xiaomi.passport.widget.SmsCodeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LoginBaseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the most recent captcha download, started by loadCaptcha; onDestroy cancels it if it
     * has not finished.
     */
    private CaptchaTask captchaTask;
    /**
     * Filled by trackRegisterTask; entries stay until onDestroy cancels the unfinished ones and
     * clears the list.
     */
    private final List<RegisterTask> runningTasks = new ArrayList<>();
    protected Button loginButton;
    protected TextView loginPromptView;
    /**
     * Toggled by the show-password image and reapplied in onCreateView, so the choice survives
     * view recreation while this fragment instance lives.
     */
    protected boolean passwordVisible;
    protected TextView forgotPwdView;
    protected ImageView captchaImage;
    protected View captchaArea;
    protected PassportGroupEditText captchaInput;
    protected PassportGroupEditText accountNameInput;// user input
    protected PassportGroupEditText passwordInput;// user input
    protected ImageView showPasswordImg;
    protected View phoneAccountArea;
    protected TextView phoneRegionIso;
    protected EditText phoneAccountInput;

    protected LoginCallback loginCallback;
    protected String pendingText;
    protected int[] tempIntArray;
    String pendingAccount;
    String pendingTicket;
    // Running tasks by type
    Map<LoginTaskType, UiDataConverter> pendingTasks = new HashMap<>();
    boolean promptEnabled = true;
    SimpleDialogFragment progressDialog;
    protected String serviceId;
    protected String countryIso;

    /**
     * Remembered so that tapping the captcha image reloads the same URL; it is only overwritten by
     * a non-empty URL.
     */
    private String captchaUrl;
    String captchaIck;
    private boolean findPwdOnPc;
    /**
     * Chooses the label that onLoginSuccess tracks.
     */
    private boolean autoLogin = false;
    private Boolean loginExceptPhone = false;
    /**
     * Non-null only between a provision-mode onResume and the next onPause, which is how onPause
     * knows whether to unregister.
     */
    private AccountSmsVerifyCodeReceiver smsCodeReceiver;
    private View passwordImgArea;

    /**
     * Attached to the password field only in provision mode, in onViewCreated.
     */
    private TextWatcher passwordWatcher = new InputTextWatcher(this);

    /**
     * dismissAllowingStateLoss lets this run after the host state has been saved without throwing.
     */
    void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Allows one account-manager update in flight; a call made while one is pending is logged and
     * dropped, not queued.
     */
    void addOrUpdateAccountManager(AccountInfo info) {
        if (isTaskRunning(LoginTaskType.ADD_OR_UPDATE_ACCOUNT_MANAGER)) {
            AccountLog.w("LoginBaseFragment", "add or update AccountManager has not finished");
        } else {
            AccountManagerUpdateCallback updateCallback = new AccountManagerUpdateCallback(this, info);
            NullDataConverter accountTask = UiControllerFactory.getInstance(getActivity())
                    .addOrUpdateAccountManager(info, updateCallback);
            pendingTasks.put(LoginTaskType.ADD_OR_UPDATE_ACCOUNT_MANAGER, accountTask);
        }
    }

    /**
     * Request code 1 is the case that onActivityResult handles, where RESULT_OK counts as a
     * successful login.
     */
    void startNotificationActivity(String notificationUrl, String userId) {
        trackEvent("need_notification");
        startActivityForResult(CommonUtils.createAuthIntent(getActivity(), notificationUrl, userId, true, null,
                isProvision), 1);
    }

    /**
     * The not-registered and recycled outcomes go to the two callbacks, which carry the account;
     * the task is tracked so onDestroy can cancel it.
     */
    void startAccountCheck(String account, String token) {
        VerifyRegisterPhoneTask task = new VerifyRegisterPhoneTaskBuilder(getActivity(), true, isProvision, getTaskExtra())
                .setPhone(account)
                .setTicket(token)
                .setOnNotRegistered(new PasswordRegisterCallback(this, account))
                .setOnRecycled(new RecycleAccountCallback(this, account))
                .build();
        task.executeOnExecutor(TaskExecutors.getExecutor());
        trackRegisterTask(task);
    }

    void showSkipLoginDialog() {
        trackEvent("provision_click_skip_login_btn");
        // Cancel only closes the dialog; OK is handled by SkipLoginClickListener.
        SimpleDialogFragment alert = new SimpleDialogFragmentBuilder(1)
                .setTitle(getString(R.string.passport_skip_setup_account_title))
                .setMessageResId(getString(R.string.passport_skip_setup_account_msg))
                .build();
        alert.setNegativeButton(android.R.string.cancel, null);
        alert.setPositiveButton(android.R.string.ok, new SkipLoginClickListener(this));
        alert.show(getFragmentManager(), "SkipAlert");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();

        // Without arguments, serviceId and countryIso stay null, no auto login happens and the
        // flags keep their defaults.
        if (extras != null) {
            serviceId = extras.getString("extra_service_id");
            autoLogin = extras.getBoolean("extra_auto_login", false);

            // In the auto-login branch, loginExceptPhone, countryIso and findPwdOnPc are not read,
            // so they keep their defaults.
            if (autoLogin) {
                trackEvent("visit_login_page_from_reg_success");

                Bundle extra = getArguments();

                String autoUsername = extra.getString("extra_auto_login_name");
                String autoPwd = extra.getString("extra_auto_login_pwd");
                // The flag and the credentials are removed from the arguments before logging in,
                // so the retained arguments no longer hold the password and a recreated fragment
                // does not log in again.
                extra.remove("extra_auto_login");
                extra.remove("extra_auto_login_name");
                extra.remove("extra_auto_login_pwd");

                // This runs before any view exists; passwordLogin still shows its progress dialog
                // through the fragment manager, and sign and qs are null.
                passwordLogin(autoUsername, autoPwd, null, null, serviceId);
            } else {
                loginExceptPhone = extras.getBoolean("login_except_phone", false);
                // Removed after reading, so a recreated fragment falls back to false.
                extras.remove("login_except_phone");
                // Defaults to the country code of Locale.CHINA, "CN".
                countryIso = extras.getString("extra_build_region_info",
                        Locale.CHINA.getCountry());
                findPwdOnPc = extras.getBoolean("extra_find_pwd_on_pc", false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both layouts must contain every id looked up below, because the results are cast and
        // used without null checks.
        View viewLayout = inflater.inflate(
                isProvision ? R.layout.passport_miui_provision_base_login_fragment : R.layout.passport_base_login_fragment, container, false);

        loginPromptView = (TextView) viewLayout.findViewById(R.id.login_prompt);

        accountNameInput = (PassportGroupEditText) viewLayout.findViewById(R.id.et_account_name);
        phoneAccountArea = viewLayout.findViewById(R.id.phone_account_name_area);
        phoneRegionIso = (TextView) viewLayout.findViewById(R.id.phone_region_iso);
        phoneAccountInput = (EditText) viewLayout.findViewById(R.id.phone_account_name);
        // The item positions give the grouped inputs their first, last and single styling.
        accountNameInput.setItemPosition(ItemPosition.FirstItem);
        if (loginExceptPhone) {
            this.trackEvent("visit_email_login_page");
            accountNameInput.setHint(R.string.passport_email_or_id_hint_text);
        }

        passwordInput = (PassportGroupEditText) viewLayout.findViewById(R.id.et_account_password);
        passwordInput.setItemPosition(ItemPosition.LastItem);

        captchaInput = (PassportGroupEditText) viewLayout.findViewById(R.id.et_captcha_code);
        captchaInput.setItemPosition(ItemPosition.SingleItem);

        captchaImage = (ImageView) viewLayout.findViewById(R.id.et_captcha_image);
        captchaImage.setOnClickListener(this);
        captchaArea = viewLayout.findViewById(R.id.et_captcha_area);

        showPasswordImg = (ImageView) viewLayout.findViewById(R.id.show_password_img);
        showPasswordImg.setOnClickListener(this);
        // Restores the password visibility kept in passwordVisible after the view has been
        // recreated.
        applyPasswordVisibility(passwordVisible);

        forgotPwdView = (TextView) viewLayout.findViewById(R.id.forgot_pwd);
        forgotPwdView.setOnClickListener(this);

        loginButton = (Button) viewLayout.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        return viewLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        SharedPreferences sp = getActivity().getSharedPreferences(
                "passport_login_account", Context.MODE_PRIVATE);
        String lastLoginAccountName = sp.getString("last_login_account_name", null);

        // An empty or missing saved name leaves the field as it is; the cursor is placed after the
        // prefilled text.
        if (!TextUtils.isEmpty(lastLoginAccountName)) {
            if (accountNameInput != null) {
                accountNameInput.setText(lastLoginAccountName);
                accountNameInput.setSelection(lastLoginAccountName.length());
            }
        }
        applyLoginTexts();

        passwordImgArea = view.findViewById(R.id.show_password_img_area);

        // Provision mode starts with the forgot-password link shown and the show-password area
        // hidden, then watches the password field.
        if (isProvision && passwordInput != null && passwordImgArea != null) {
            toggleForgotPasswordArea(true);
            passwordInput.addTextChangedListener(passwordWatcher);
        }
    }

    /**
     * Exactly one of the two is visible: true shows the forgot-password link, false shows the
     * show-password area; passwordImgArea must be non-null.
     */
    void toggleForgotPasswordArea(boolean is1PasswordInput) {
        forgotPwdView.setVisibility(is1PasswordInput ? View.VISIBLE : View.GONE);
        passwordImgArea.setVisibility((!is1PasswordInput) ? View.VISIBLE : View.GONE);
    }

    protected void applyLoginTexts() {
        applyConfigText(loginPromptView, ConfigureId.LOGIN_PROMPT, true);
        applyConfigText(forgotPwdView, ConfigureId.FORGOT_PASSWORD, true);
        applyConfigText(loginButton, ConfigureId.LOGIN_BUTTON, true);
    }

    protected final void applyPasswordVisibility(boolean visible) {
        StringUtils.setPasswordVisible(passwordInput, showPasswordImg, visible, getResources());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity, so each listener registered in onCreateView needs its own
        // branch here.
        if (v == showPasswordImg) {
            passwordVisible = !passwordVisible;
            applyPasswordVisibility(passwordVisible);
        } else if (v == loginButton) {
            // Tracking runs before validation, so clicks with invalid input are counted too.
            onLoginClicked();
            validateAndLogin();
        } else if (v == forgotPwdView) {
            trackEvent("click_forgot_password_btn");
            // With findPwdOnPc, the user is told to recover the password on the web and offered
            // relogin, which only dismisses, or skip login; otherwise a verify task starts.
            if (findPwdOnPc) {
                SimpleDialogFragment alert = new SimpleDialogFragmentBuilder(1)
                        .setTitle(getString(R.string.passport_forget_password))
                        .setMessageResId(getString(R.string.passport_find_password_on_web_msg))
                        .build();
                alert.setNegativeButton(R.string.passport_relogin, null);
                alert.setPositiveButton(R.string.passport_skip_login,
                        new CancelLoginClickListener(this));
                alert.show(getFragmentManager(), "FindPassword");
            } else {
                VerifyCodeSubmitter.startVerifyTask(getActivity());
            }
        } else if (v == captchaImage) {
            loadCaptcha(captchaUrl);
        }
    }

    protected void onLoginClicked() {
        trackEvent("click_login_btn");
        trackClick("click_login_btn");
    }

    protected void validateAndLogin() {
        final String accountName = accountNameInput.getText().toString();
        final String password = passwordInput.getText().toString();
        // The captcha code is null whenever the captcha input is hidden.
        String captchaCode = (captchaInput.getVisibility() == View.VISIBLE) ? captchaInput.getText()
                .toString() : null;

        // Checks run in order and stop at the first failure, so only one field error is shown per
        // click.
        if (TextUtils.isEmpty(accountName)) {
            accountNameInput.setError(getString(R.string.passport_error_empty_username));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.passport_error_empty_pwd));
            return;
        }

        // While the captcha area is shown, an empty code, or a null one from a hidden captcha
        // input, blocks login.
        if (captchaArea.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captchaCode)) {
            captchaInput.setError(getString(R.string.passport_error_empty_captcha_code));
            return;
        }

        // The login is only run through loginCallback; with no callback set, a valid click does
        // nothing.
        Runnable login = new LoginRunnable(this, accountName, password, captchaCode);
        runOnCallback(login);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled; code 16 from startDownLinkRegister falls to default.
        switch (requestCode) {
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    this.onLoginSuccess();
                    if (loginCallback != null) {
                        // With null data, the callback receives null for both the user id and the
                        // token.
                        String userId = (data != null) ? data.getStringExtra("extra_user_id")
                                : null;
                        String authToken = (data != null) ? data
                                .getStringExtra("extra_authtoken") : null;
                        loginCallback.onAccountResult(userId, authToken);
                    }
                    // Saved only on success, so a failed attempt does not overwrite the prefilled
                    // account.
                    saveLoginState();
                    this.trackEvent("do_identification_success");
                } else {
                    // Any result other than RESULT_OK, including a cancel, shows the relogin
                    // notice.
                    showLoginError(getString(R.string.passport_relogin_notice));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The SMS receiver is registered only in provision mode and paired with the unregister in
        // onPause.
        if (isProvision) {
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            smsCodeReceiver = new AccountSmsVerifyCodeReceiver(new SmsCodeCallback(getActivity()));
            getActivity().registerReceiver(smsCodeReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (smsCodeReceiver != null) {
            getActivity().unregisterReceiver(smsCodeReceiver);
            // Reset to null so a later onPause without a matching onResume registration does not
            // unregister twice.
            smsCodeReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unfinished tasks are cancelled with interruption before the map and list are cleared, so
        // no callback is left tied to a destroyed fragment.
        for (LoginTaskType taskType : pendingTasks.keySet()) {
            UiDataConverter task = pendingTasks.get(taskType);
            if (task != null && !task.isDone()) {
                task.cancel(true);
            }
        }
        pendingTasks.clear();

        for (RegisterTask registerTask : runningTasks) {
            if (registerTask != null
                    && registerTask.getStatus() != AsyncTask.Status.FINISHED) {
                registerTask.cancel(true);
            }
        }
        runningTasks.clear();

        VerifyCodeSubmitter.cancelVerifyTask();

        if (captchaTask != null && captchaTask.getStatus() != AsyncTask.Status.FINISHED) {
            captchaTask.cancel(true);
            captchaTask = null;
        }

        // super.onDestroy runs last, after all cancellation.
        super.onDestroy();
    }

    /**
     * Returns false when no task of that type was stored or the stored one is done.
     */
    private boolean isTaskRunning(LoginTaskType taskType) {
        UiDataConverter task = pendingTasks.get(taskType);
        return (task != null) && !task.isDone();
    }

    protected final void passwordLogin(String accountName, String password, String sign, String qs,
                                       String loginServiceId) {
        // A second login request while one is pending is logged and ignored.
        if (isTaskRunning(LoginTaskType.PASSWORD)) {
            AccountLog.w("LoginBaseFragment", "password login has not finished");
            return;
        }

        progressDialog = new SimpleDialogFragmentBuilder(2)
                .setMessageResId(getString(R.string.passport_checking_account)).build();
        progressDialog.show(getFragmentManager(), "LoginProgress");

        PasswordLoginParams params = new PasswordLoginParamsBuilder().setAccountName(accountName)
                .setSign(sign).setQs(qs).setPassword(password).setServiceId(loginServiceId).build();
        LoginUtils.reset();
        PasswordLoginCallback loginCallback = new PasswordLoginCallback(this, loginServiceId);
        PasswordLoginFuture accountTask = UiControllerFactory.getInstance(getActivity())
                .passwordLogin(params, loginCallback);
        // Stored so that isTaskRunning blocks duplicates and onDestroy can cancel it.
        pendingTasks.put(LoginTaskType.PASSWORD, accountTask);
    }

    protected final void loadCaptcha(String captchaUrl) {

        // The previous code is cleared on every call; an empty URL hides the area, and
        // validateAndLogin then no longer requires a code.
        captchaInput.setText(null);
        if (TextUtils.isEmpty(captchaUrl)) {
            captchaArea.setVisibility(View.GONE);
        } else {
            this.captchaUrl = captchaUrl;
            captchaTask = new CaptchaTaskBuilder().appendPath(captchaUrl)
                    .setCallback(new LoginCaptchaCallback(this)).build();
            captchaTask.executeOnExecutor(TaskExecutors.getExecutor());
            // The area is shown as soon as the download starts, before the image arrives.
            captchaArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * metaLoginData must be non-null. The activity must implement ResultCallback, or the cast throws. The
     * step-2 fragment is added into the container that holds this fragment's view.
     * simpleCaptchaKey becomes the step-1 token.
     */
    protected final void goToStep2(String accountName, String serviceId, MetaLoginData metaLoginData,
                                   String simpleCaptchaKey) {
        this.trackEvent("need_step2");
        // The a, b and c fields of metaLoginData fill the sign, qs and callback arguments of
        // newInstance; getView must be non-null for the container lookup below.
        LoginStep2InputFragment loginFragment = LoginStep2InputFragment
                .newInstance(accountName, serviceId, metaLoginData.a, metaLoginData.b, metaLoginData.c,
                        simpleCaptchaKey, (ResultCallback) getActivity(), isProvision);
        StringUtils.addFragment(getActivity(), loginFragment, false, ((ViewGroup) getView().getParent()).getId());
        // Saving here means the account name is prefilled if the user comes back from step 2.
        saveLoginState();
    }

    protected void onLoginSuccess() {
        trackEvent("login_success");
        trackClick(autoLogin ? "auto_login_success_from_reg_success" : "login_success");
    }

    /**
     * Does nothing without a loginCallback; otherwise accountInfo must be non-null.
     */
    protected final void notifyAccountInfo(AccountInfo accountInfo) {
        if (loginCallback != null) {
            String authToken = com.xiaomi.accountsdk.account.data.c.a(accountInfo.d(), accountInfo.f());
            loginCallback.onAccountResult(accountInfo.a(), authToken);
        }
    }

    protected final void showLoginError(String msg) {
        PassportAlertBuilder alert = new PassportAlertBuilder(getActivity());
        alert.setTitle(R.string.passport_login_failed);
        alert.setMessage(msg);
        alert.setPositiveButton(android.R.string.ok, null);
        alert.show();
    }

    /**
     * Always returns false and clears tempIntArray; it only tracks the no_sim_card flag when the
     * up-link register button is configured to be shown.
     */
    protected final boolean checkRegisterAvailability() {
        tempIntArray = null;
        ConfigureId configureId = ConfigureId.UP_LINK_REGISTER_BUTTON;
        if (AppConfigHelper.getInstance().isDisplay(configureId, true)) {
            this.trackEventWithFlag("no_sim_card", false);
        }

        return false;
    }

    /**
     * slotId goes only to ActivationCodeProvider; the task is tracked so onDestroy can cancel it.
     */
    protected final void startUpLinkRegister(int slotId) {
        RegisterTask task;

        this.trackEventWithFlag("click_upLink_reg_btn", true);
        this.trackClick("click_reg_btn");

        task = new RegisterTaskBuilder(getActivity())
                .setMessage(getString(R.string.passport_activing_account))
                .setCodeProvider(new ActivationCodeProvider(this, slotId))
                .setSuccessAction(new ActivationSuccessAction(this))
                .setErrorCallback(new ActivationErrorCallback(this))
                .build();
        task.executeOnExecutor(TaskExecutors.getExecutor());

        trackRegisterTask(task);
    }

    private void trackRegisterTask(RegisterTask task) {
        if (task != null) {
            runningTasks.add(task);
        }
    }

    protected final void startDownLinkRegister() {
        this.trackEventWithFlag("visit_downLink_reg_page", false);
        this.trackClick("click_reg_btn");
        Intent intent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_REG");
        // All of this fragment's arguments are forwarded to the register screen.
        intent.putExtras(getArguments());
        int registerTypeIndex = RegisterTypeConfig.defaultIndex;
        intent.putExtra("register_type_index", registerTypeIndex);
        // The package restricts the intent to the host app; result code 16 is not handled in
        // onActivityResult.
        intent.setPackage(getActivity().getPackageName());
        startActivityForResult(intent, 16);
    }

    /**
     * Empty inputs are stored as empty strings, a null countryIso is skipped, and commit writes
     * synchronously.
     */
    private void saveLoginState() {
        SharedPreferences sp = getActivity().getSharedPreferences(
                "passport_login_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (accountNameInput != null) {
            editor.putString("last_login_account_name", accountNameInput.getText().toString());
        }

        if (countryIso != null) {
            editor.putString("last_login_country_iso", countryIso);
        }

        if (phoneAccountInput != null) {
            editor.putString("last_login_phone_num", phoneAccountInput.getText().toString());
        }
        editor.commit();
    }

    protected final void runBackAction() {
        Runnable backActionRunnable = new RefreshLoginRunnable(this);
        runOnCallback(backActionRunnable);
    }

    /**
     * Every deferred action is silently dropped when no loginCallback is set.
     */
    protected final void runOnCallback(Runnable runnable) {
        if (loginCallback != null) {
            loginCallback.run(runnable);
        }
    }

    public final void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Subclasses return true to consume Back; onBackPressed then sets RESULT_CANCELED.
     */
    protected boolean handleBackPress() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        boolean handled;
        if (handleBackPress()) {
            setResultCode(Activity.RESULT_CANCELED);
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
