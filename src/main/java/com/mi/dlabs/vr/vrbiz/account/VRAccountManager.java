/*
 * Process-wide holder of the logged-in account, created lazily by getInstance with double-checked
 * locking on a volatile field. The constructor restores the persisted account and, when it is
 * logged in, pushes it to VRRequestDispatcher and broadcasts a status-change intent. Login methods
 * only prepare requests and post tasks to the ScreenInfo async thread; those tasks call
 * saveLoginAccount back, which replaces currentAccount, persists it, updates the dispatcher and
 * posts a listener notification to the main thread. currentAccount is therefore written from the
 * async thread and read by callers on other threads. getAccountInfo fills missing nickname and
 * avatar data from the passport SDK, then the account web service, and persists the result.
 */
package com.mi.dlabs.vr.vrbiz.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.model.AccountInfo2;
import com.mi.dlabs.vr.vrbiz.api.VRRequestDispatcher;
import com.mi.dlabs.vr.vrbiz.buildenv.EnvFlags;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.webview.VRWebViewActivity;
import com.xiaomi.accountsdk.account.data.PasswordLoginParams;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;
import com.xiaomi.accountsdk.account.data.aa;
import com.xiaomi.accountsdk.account.data.w;
import com.xiaomi.accountsdk.account.data.x;
import com.xiaomi.passport.uicontroller.o;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class VRAccountManager {
	
	/**
	 * Chosen once at class load from the build environment; every login, step-two and base-info
	 * request uses this service id.
	 */
	public static final String ACCOUNT_TYPE = EnvFlags.isStagingOrTest() ? "YOUR_STAGING_SERVICE_ID" : "YOUR_SERVICE_ID";
	/**
	 * Registered listeners, kept without duplicates or nulls by addListener and removeListener.
	 */
	ArrayList< AccountListener > listeners = new ArrayList< AccountListener >();
	private static volatile VRAccountManager instance = null;
    /**
     * Passport SDK account manager; c() is called before system-account work and d() before
     * local-account work.
     */
    com.xiaomi.passport.accountmanager.i passportManager;

	public static VRAccountManager  getInstance() {
		if (instance == null) {
			synchronized (VRAccountManager.class) {
				if (instance == null) {
					instance = new VRAccountManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Null until a persisted or new account exists; isLoggedIn also needs a non-empty id and the
	 * login flag.
	 */
	AccountInfo2 currentAccount = null;
	private VRAccountManager() {
        passportManager = com.xiaomi.passport.accountmanager.i.a(ScreenInfo.getAppContext());
		currentAccount = CommonUtils.getLoginAccount();
        // Only a restored, logged-in account is announced; the broadcast carries an empty
        // AccountStatusEvent as its extra.
        if (isLoggedIn()) {
            VRRequestDispatcher.getInstance().onAccountUpdated(currentAccount);
            Intent intent = new Intent("action_vr_account_status_changed");
            intent.putExtra("extra_account_event_data", new AccountStatusEvent());
            ScreenInfo.getAppContext().sendBroadcast(intent);
        }
        Logger2.info("VRAccountManager  current account id - " + (currentAccount == null ? "empty" : currentAccount.getAccountId()));
	}

	public String getAccountId() {
	    return currentAccount == null ? null : currentAccount.getAccountId();
	}
	
	public boolean isLoggedIn() {
		return currentAccount != null && !TextUtils.isEmpty(currentAccount.getAccountId()) && currentAccount.isLogin();
	}

	public void loginWithSystemAccount(Context context, LoginResultCallback callback) {
        ScreenInfo.getAsyncThread().postDelayedTask(new SystemAccountLoginTask(this, context, callback));
	}
	
	/**
	 * Builds the password login parameters here on the caller's thread and creates the passport
	 * future; LocalAccountLoginTask then waits on it on the async thread.
	 */
	public void loginWithLocalAccount(String accountName, 
			String accountPassword, 
			String hashedServiceId, 
			String captastAnswer, 
			Context context, 
			LoginCallback callback) {
		Logger2.info("VRAccountManager  async login by local account - account id: " + accountName);
        // Pairs with getAccountInfo, which calls d() for local accounts before SDK requests.
        passportManager.d();
		PasswordLoginParams loginParams = new com.xiaomi.accountsdk.account.data.n()
            .a(accountName)
            .b(accountPassword)
            .c(ACCOUNT_TYPE)
            .d(hashedServiceId)
            .e(captastAnswer)
            .a();
		
		com.xiaomi.passport.d.k future = o.a(context).a(loginParams, null);
        ScreenInfo.getAsyncThread().postDelayedTask(new LocalAccountLoginTask(this, future, context, callback));
	}
	
	public void loginLocalStep2(
			Step2LoginParams systemLoginParams, 
			String hashedServiceId,
			boolean isTrusted,
			Context context, 
			LoginCallback callback) {
    	Logger2.info("VRAccountManager async login local account step 2");
        passportManager.d();
		// Copies three fields from the step-one parameters and adds the service id, hashed service
		// id and trust flag; the result is handled by the posted LocalLoginCallback task.
		Step2LoginParams loginParams = new w()
        .a(systemLoginParams.b)
        .c(ACCOUNT_TYPE)
        .b(systemLoginParams.c)
        .a(systemLoginParams.a)
        .d(hashedServiceId)
        .a(isTrusted)
        .a();
		com.xiaomi.passport.d.m future = o.a(context).a(loginParams, null);
        ScreenInfo.getAsyncThread().postDelayedTask(new LocalLoginCallback(this, future, context, callback));
	}
	
	public void loadAccountInfo (Context context, String serviceId, TokenRefreshCallback callback) {
        ScreenInfo.getAsyncThread().postDelayedTask(new ServiceTokenRefreshTask(this, serviceId, context, callback));
	}
	
	/**
	 * Returns null when not logged in; otherwise it may make a blocking HTTP call on the calling
	 * thread, since execute() waits for the response.
	 */
	public NamePair getAccountInfo(Context context) {

		if (!isLoggedIn()) {
			return null;
		}
		String accountId = currentAccount.getAccountId();
		String accountNick = currentAccount.getAccountNick();
		String accountImgUrl = currentAccount.getAccountImgUrl();
        // Cached nickname and avatar are returned directly when both are present.
        if (!TextUtils.isEmpty(accountImgUrl) && !TextUtils.isEmpty(accountNick)) {
        	return new NamePair(accountId, accountNick, accountImgUrl);
        } else {
        	try
        	{
                if (currentAccount.isUseSystem()) {
                    Logger2.debug("VRAccountManager  getAccountBaseInfo - use system");
                    passportManager.c();
                } else {
                    Logger2.debug("VRAccountManager  getAccountBaseInfo - use local");
                    passportManager.d();
                }

				Logger2.debug("VRAccountManager get account base info from sdk");
	            ArrayList<aa> keys = new ArrayList<aa>();
				keys.add(aa.BASE_INFO);
	        	// Asks the SDK only for base info; on null or an exception the cached values are
	        	// kept and the web lookup below fills what is still empty.
	        	x accountInfo = com.xiaomi.passport.utils.a_2.a(context, ACCOUNT_TYPE, keys);
	        	if (accountInfo != null) {
	        		accountNick = accountInfo.a;
	        		accountImgUrl = accountInfo.b;
	        	}
        	} catch(Exception ex) {
        		Logger2.error("get account base info from sdk exception occurred", ex);
        	}
        	
        	try
        	{
        		if (TextUtils.isEmpty(accountImgUrl) || TextUtils.isEmpty(accountNick)) {
        			Logger2.debug("VRAccountManager get account base info from url");
        			OkHttpClient client = VRRequestDispatcher.getInstance().getOkHttpClient();
        			String url = AppPaths.serverUrl(String.format("https://api.account.xiaomi.com/pass/usersCard?ids=%s", accountId));
        			// The response is expected to hold data.list with the requested user first;
        			// any missing key throws and is logged below.
        			String body = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
        			JSONObject nameJson = new JSONObject(body).getJSONObject("data").getJSONArray("list")
        					.getJSONObject(0);
        			if (TextUtils.isEmpty(accountNick)) {
        				// Nickname falls back from miliaoNick to aliasNick when the first is
        				// empty.
        				accountNick = nameJson.optString("miliaoNick");
        				if (TextUtils.isEmpty(accountNick)) {
            				accountNick = nameJson.optString("aliasNick");
        				}
        			}
					if (TextUtils.isEmpty(accountImgUrl)) {
						accountImgUrl = nameJson.optString("miliaoIcon");
	        	        if (!TextUtils.isEmpty(accountImgUrl)) {
	        	            // Inserts "_320" before the extension only when the last dot is after
	        	            // the last slash: "x/icon.png" becomes "x/icon_320.png", while
	        	            // "a.b/icon" has no extension and stays unchanged.
	        	            int index = accountImgUrl.lastIndexOf(".");
	        	            if (index > accountImgUrl.lastIndexOf("/")) {
	        	                accountImgUrl = accountImgUrl.substring(0, index) + "_320" + accountImgUrl.substring(index);
	        	            }
	        	        }
					}
        		}
				// Runs even when the web lookup was skipped, but not when it threw, so SDK-only
				// values are lost from storage if the HTTP step fails.
				CommonUtils.updateAccount(accountId, accountNick, accountImgUrl);
        	} catch(Exception ex) {
        		Logger2.error("get account base info from url exception occurred", ex);
        	}
        	
        	// May hold empty or null nickname and avatar if every source failed.
        	return new NamePair(accountId, accountNick, accountImgUrl);
        }
	}
	
	public static void openRegisterPage(Context context) {

        Intent intent = new Intent(context, VRWebViewActivity.class);
        intent.putExtra("EXTRA_WEBVIEW_URL", AppPaths.serverUrl("https://account.xiaomi.com/pass/register"));
        intent.putExtra("EXTRA_TITLE", context.getResources().getString(R.string.login_local_account_register_text));
        context.startActivity(intent);
		
	}
	
	public static void openForgetPasswordPage(Context context) {

        Intent intent = new Intent(context, VRWebViewActivity.class);
        intent.putExtra("EXTRA_WEBVIEW_URL", AppPaths.serverUrl("https://account.xiaomi.com/pass/forgetPassword"));
        intent.putExtra("EXTRA_TITLE", context.getResources().getString(R.string.login_reset_pwd_text));
        context.startActivity(intent);
		
	}
	
	public void addListener(AccountListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void removeListener(AccountListener listener) {
		if (listener != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Called from the login tasks on the async thread; the in-memory account is built first so it
	 * survives even when persisting fails.
	 */
	public void saveLoginAccount(String accountId, String serviceToken, String security, boolean isUseSystem) {
		Logger2.debug("login successful, account id = " + accountId);
		currentAccount = new AccountInfo2();
		currentAccount.setAccountId(accountId);
		currentAccount.setServiceToken(serviceToken);
		currentAccount.setSecurity(security);
		currentAccount.setLogin(true);
		currentAccount.setUseSystem(isUseSystem);
        // A non-null stored record replaces the in-memory copy, so currentAccount matches what is
        // saved.
        AccountInfo2 saveAccount = CommonUtils.saveLoginAccount(accountId, serviceToken, security, isUseSystem);
        if (saveAccount == null) {
            Logger2.warn("insert or update login account failed: account id = " + accountId);
        } else currentAccount = saveAccount;
        VRRequestDispatcher.getInstance().onAccountUpdated(currentAccount);
        // Listeners are notified later on the main thread, after the dispatcher already has the
        // new account.
        ScreenInfo.getMainHandler().post(new AccountChangeNotifier(this));
	}

	/**
	 * Changes only the token pair, in memory and in storage, and notifies no listeners; it does
	 * nothing with no current account.
	 */
	void updateServiceToken(String serviceToken, String security) {
		if (currentAccount != null) {
			currentAccount.setServiceToken(serviceToken);
			currentAccount.setSecurity(security);
			CommonUtils.updateAccountInfo(serviceToken, security, currentAccount.getAccountId());
		}
	}

    public void notifyAccountChanged() {
        ScreenInfo.getMainHandler().post(new AccountStatusNotifier(this));
    }
}
