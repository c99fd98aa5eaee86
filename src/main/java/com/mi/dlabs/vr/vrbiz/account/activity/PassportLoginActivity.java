/*
 * Handles login with an account and a password. The login button checks the fields, opens a
 * loading dialog and calls VRAccountManager.loginWithLocalAccount, with this activity as the
 * LoginCallback. Each callback passes its arguments to a helper runnable posted on the main
 * handler. Captcha state lives in captchaRequired, lastAccount and view tags, where the current
 * captcha URL is kept for login and loadCaptcha to read back. Results under request codes 1 and 2
 * come back through onActivityResult, which also closes the dialog.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.LoginCallback;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomTextView;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleA;
import com.xiaomi.accountsdk.account.data.MetaLoginData;

public class PassportLoginActivity extends LoginBaseActivity implements LoginCallback
{

    com.mi.dlabs.component.mydialog.LoadingDialog loadingDialog;
    EditText accountEditor;
    EditText passwordEditor;
    EditText captchaEditor;
    ViewGroup captchaContainer;
    ImageView captchaImage;
    TextView loginErrorView;
    TextView systemLoginErrorView;
    /**
     * Cleared in onCreate and whenever a different account is submitted; while true, login reads
     * the captcha field and its URL.
     */
    boolean captchaRequired;
    /**
     * Account of the last request sent; comparing against it decides whether an earlier captcha
     * demand still applies.
     */
    String lastAccount;

    /**
     * Tap state for the title-bar gesture; a lastTapTime of 0 means no tap has happened yet.
     */
    long lastTapTime = 0;
    int tapCount = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        CommonUtils.setStatusBarColor( this, R.color.title_bar_style_a_bg, false );

        inflateContent( R.layout.login_passport_activity );

        TitleBarStyleA titleBar = ( TitleBarStyleA ) findViewById( R.id.titlebar );
        titleBar.setTitle( R.string.login_passport_title );
        titleBar.setRightButtonText( R.string.login_local_account_register_text );
        titleBar.setRightButtonClickListener( new View.OnClickListener()
        {

            @Override
            public void onClick( View v )
            {
                VRAccountManager.getInstance().openRegisterPage( PassportLoginActivity.this );
            }
        } );

        // three quick taps on the title bar open the hidden management screen
        titleBar.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // A tap counts if it is the very first or comes within 700 ms of the previous one.
                // Taps at 0, 400 and 900 ms give counts 1, 2 and 3 and launch the screen. A tap
                // 700 ms or more after the last one sets the count to 0 without counting itself,
                // so three more quick taps are needed.
                if ( System.currentTimeMillis() - lastTapTime < 700 || lastTapTime == 0 )
                {
                    tapCount += 1;
                    if ( tapCount >= 3 )
                    {
                        Intent intent = new Intent( "com.mi.dlabs.vr.vrbiz.intent.action.x" );
                        // setPackage limits the intent to components of this app's own package.
                        intent.setPackage( ScreenInfo.getAppContext().getPackageName() );
                        startActivity( intent );
                        tapCount = 0;
                    }
                } else
                {
                    tapCount = 0;
                }
                lastTapTime = System.currentTimeMillis();
            }
        } );

        captchaRequired = false;
        accountEditor = ( EditText ) findViewById( R.id.login_account_password_account_editor );
        passwordEditor = ( EditText ) findViewById( R.id.login_account_password_password_editor );
        captchaEditor = ( EditText ) findViewById( R.id.login_account_password_captcha_editor );
        loginErrorView = ( TextView ) findViewById( R.id.login_account_password_login_error );
        systemLoginErrorView = ( TextView ) findViewById( R.id.system_login_error_tv );

        boolean hasSystemError = false;
        Intent intent = getIntent();
        if ( intent != null )
        {
            hasSystemError = intent.getBooleanExtra( "EXTRA_HAS_SYSTEM_LOGIN_ERROR", false );
            // The system-login error note shows only when the launching intent flags one; without
            // an intent the layout default stands.
            systemLoginErrorView.setVisibility( hasSystemError ? View.VISIBLE : View.GONE );
        }

        ( ( TextView ) findViewById( R.id.login_account_password_forget_password ) ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                VRAccountManager.getInstance().openForgetPasswordPage( PassportLoginActivity.this );
            }
        } );

        ToggleButton passwordToggleButton = ( ( ToggleButton ) findViewById( R.id.login_account_password_password_toggle ) );
        passwordToggleButton.setOnCheckedChangeListener( new PasswordVisibilityListener( this ) );

        captchaContainer = ( ViewGroup ) findViewById( R.id.login_account_password_captcha_container );
        captchaImage = ( ImageView ) findViewById( R.id.login_account_password_captcha_image );
        captchaImage.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Passing null reloads the captcha from the URL kept in the image's tag.
                loadCaptcha( null );
            }
        } );

        // Copied into a final local so the click listener can read it.
        final boolean hasSystemLoginError = hasSystemError;
        CustomTextView loginBtn = ( CustomTextView ) findViewById( R.id.login_btn );
        loginBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {

                loginErrorView.setVisibility( View.INVISIBLE );
                // A system error note that was shown becomes invisible and keeps its space; one
                // never shown stays gone.
                systemLoginErrorView.setVisibility( hasSystemLoginError ? View.INVISIBLE : View.GONE );


                final String account = accountEditor.getText().toString();
                if ( TextUtils.isEmpty( account ) )
                {
                    StorageUtils.showToastResource( R.string.login_account_empty_text );
                } else
                {
                    final String password = passwordEditor.getText().toString();
                    if ( TextUtils.isEmpty( password ) )
                    {
                        StorageUtils.showToastResource( R.string.login_password_empty_text );
                    } else
                    {
                        // A new or different account drops any earlier captcha demand and hides
                        // its field, so a captcha is only asked for the account it was demanded
                        // for.
                        if ( TextUtils.isEmpty( lastAccount ) || !lastAccount.equals( account ) )
                        {
                            captchaContainer.setVisibility( View.GONE );
                            captchaRequired = false;

                        }
                        // With no captcha demanded, both the captcha and its URL go to the manager
                        // as null.
                        final String captcha = captchaRequired ? captchaEditor.getText().toString() : null;
                        if ( captchaRequired && TextUtils.isEmpty( captcha ) )
                        {
                            StorageUtils.showToastResource( R.string.login_captcha_empty_text );
                        } else
                        {
                            lastAccount = account;
                            // The captcha URL is read back from the tag on the captcha editor.
                            final String captchaUrl = captchaRequired ? ( String ) captchaEditor.getTag() : null;
                            loadingDialog = com.mi.dlabs.component.mydialog.LoadingDialog.show( PassportLoginActivity.this, getString( R.string.login_account_text ), false );
                            VRAccountManager.getInstance().loginWithLocalAccount( account, password, captcha, captchaUrl, PassportLoginActivity.this, PassportLoginActivity.this );
                        }
                    }
                }
            }
        } );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // The dialog is closed before the request code is checked, whatever the result.
        if ( loadingDialog != null && loadingDialog.isShowing() && !isFinishing() )
        {
            loadingDialog.dismiss();
        }
        switch ( requestCode )
        {
            case 1:
            {
                if ( Activity.RESULT_OK == resultCode )
                {
                    // Each extra is read only when data is present; missing data leaves both
                    // values null and skips saving.
                    String extra_user_id = data != null ? data.getStringExtra( "extra_user_id" ) : null;
                    String extra_AuthToken = data != null ? data.getStringExtra( "extra_authtoken" ) : null;
                    // If either value is empty or the token does not parse, nothing is saved and
                    // no callback runs.
                    if ( !TextUtils.isEmpty( extra_user_id ) && !TextUtils.isEmpty( extra_AuthToken ) )
                    {
                        com.xiaomi.accountsdk.account.data.c au = com.xiaomi.accountsdk.account.data.c.a( extra_AuthToken );
                        if ( au != null )
                        {
                            // The user id and the two parsed parts are saved, then onLoginSuccess
                            // posts its runnable as a normal login would.
                            VRAccountManager.getInstance().saveLoginAccount( extra_user_id, au.a, au.b, false );
                            onLoginSuccess();
                        }
                    }
                } else
                {
                    // Any result other than RESULT_OK for request 1 reports a generic login error.
                    onLoginFailed( getResources().getString( R.string.login_notification_error_text ) );
                }
                break;
            }
            case 2:
            {
                // Result code 1 with data is what LoginDynamicTokenActivity returns when a captcha
                // is needed, so the captcha is set up and the user is told to enter it. Other
                // results under request code 2 are ignored.
                if ( 1 == resultCode && data != null )
                {
                    onCaptchaRequired( data.getStringExtra( "EXTRA_STEP2_NEED_CAPTCHA_URL" ) );
                    onLoginFailed( getResources().getString( R.string.login_input_captcha_text ) );
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onNeedNotification( String errorMessage )
    {
        // Each callback from here on hands its arguments to a runnable posted on the main handler,
        // so that work runs on the main thread.
        ScreenInfo.getMainHandler().post(new AccountLoginIntentRunnable(this,errorMessage));
    }

    @Override
    public final void onLoginSuccess()
    {
        ScreenInfo.getMainHandler().post(new DismissProgressRunnable(this));
    }

    @Override
    public final void onNeedStep2( MetaLoginData metaLoginData, String captchaUrl, String captcha )
    {
        ScreenInfo.getMainHandler().post(new LoginStep2Runnable(this,captcha, captchaUrl, metaLoginData));
    }

    @Override
    public final void onCaptchaRequired( final String captchaUrl )
    {
        ScreenInfo.getMainHandler().post(new LoginErrorRunnable(this,captchaUrl));
    }

    @Override
    public final void onLoginFailed( final String errMsg )
    {
        ScreenInfo.getMainHandler().post(new ErrorMessageRunnable(this,errMsg));
    }


    final void loadCaptcha( String captchaUrl )
    {
        // A null URL means reload, using the last URL stored on the image; a new URL is stored as
        // that tag for later reloads.
        if ( captchaUrl == null )
        {
            captchaUrl = ( String ) captchaImage.getTag();
        } else
        {
            // Relative URLs get the prefix held in h.a; any URL already starting with http, https
            // included, is kept as it is.
            if ( !captchaUrl.startsWith( "http" ) )
            {
                captchaUrl = com.xiaomi.accountsdk.account.h.a + captchaUrl;
            }
            captchaImage.setTag( captchaUrl );
        }
        // If no URL was ever stored, tapping the image only logs and returns.
        if ( captchaUrl == null )
        {
            Logger2.debug( "PassportLoginActivity local login - captcha url is empty" );
            return;
        }
        // The image is loaded by CaptchaLoadTask, which is given this activity and the final URL.
        new CaptchaLoadTask( this, captchaUrl ).execute();
    }
}
