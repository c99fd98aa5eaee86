/*
 * Runs the second login step. The user enters a dynamic code and may tick trust for this device.
 * The code is then sent to VRAccountManager.loginLocalStep2 with the step-two parameters from the
 * launching intent. Results come back through LoginCallback, and the handlers that act post to the
 * main handler before touching the dialog or UI. A captcha demand ends the screen with result code
 * 1 and the captcha URL, which PassportLoginActivity reads under request code 2.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.LoginCallback;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomTextView;
import com.xiaomi.accountsdk.account.data.MetaLoginData;
import com.xiaomi.accountsdk.account.data.Step2LoginParams;

public class LoginDynamicTokenActivity extends LoginBaseActivity implements LoginCallback
{

    /**
     * Set only when a request starts and null until the first accepted tap, so every dismiss
     * checks it first.
     */
    com.mi.dlabs.component.mydialog.LoadingDialog loadingDialog;
    /**
     * Stays null when the activity starts without an intent; it is passed on unchanged to
     * loginLocalStep2.
     */
    Step2LoginParams step2LoginParams;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        CommonUtils.setStatusBarColor( this, R.color.title_bar_style_b_bg, false );
        inflateContent( R.layout.login_dynamic_token_activity );

        final Intent intent = getIntent();
        if ( intent != null )
        {
            step2LoginParams =intent.getParcelableExtra( "EXTRA_STEP2_LOGIN_PARAMS" );
        }

        final CheckBox trustCheckBox = ( CheckBox ) findViewById( R.id.login_dynamic_token_trust_checkbox );
        CustomTextView trustThisModel = ( CustomTextView ) findViewById( R.id.login_dynamic_token_tv );
        trustThisModel.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Tapping the label toggles the same checkbox, so both views drive the trust flag
                // read at login.
                trustCheckBox.toggle();
            }
        } );

        final EditText tokenInput = ( EditText ) findViewById( R.id.login_dynamic_token_input );

        TextView loginBtn = ( TextView ) findViewById( R.id.login_btn );
        loginBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                final String code = tokenInput.getText().toString();
                // An empty code shows a toast and sends nothing; no dialog is opened.
                if ( TextUtils.isEmpty( code ) )
                {
                    StorageUtils.showToastResource( R.string.login_step2_code_empty_text );
                } else
                {
                    loadingDialog = com.mi.dlabs.component.mydialog.LoadingDialog.show( LoginDynamicTokenActivity.this, getString( R.string.login_account_text ), false );
                    // The activity is passed twice, as the context and as the LoginCallback that
                    // receives the result.
                    VRAccountManager.getInstance().loginLocalStep2( step2LoginParams , code, trustCheckBox.isChecked(), LoginDynamicTokenActivity.this,LoginDynamicTokenActivity.this );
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
    public final void onNeedNotification( String errorMessage )
    {
    }

    @Override
    public final void onLoginSuccess()
    {
        ScreenInfo.getMainHandler().post( new Runnable()
        {
            @Override
            public void run()
            {
                // The dialog is dismissed only if it is still showing and the activity is not
                // finishing; this callback does not finish the screen itself.
                if ( loadingDialog != null && loadingDialog.isShowing() && !isFinishing() )
                {
                    loadingDialog.dismiss();
                }
            }
        } );
    }

    @Override
    public final void onNeedStep2( MetaLoginData metaLoginData, String captcha, String codeMd5 )
    {

    }

    @Override
    public final void onCaptchaRequired( final String captchaUrl )
    {
        ScreenInfo.getMainHandler().post( new Runnable()
        {
            @Override
            public void run()
            {
                if ( loadingDialog != null && loadingDialog.isShowing() && !isFinishing() )
                {
                    loadingDialog.dismiss();
                }

                Intent intent = new Intent();
                intent.putExtra( "EXTRA_STEP2_NEED_CAPTCHA_URL", captchaUrl );
                // Result code 1 with the URL extra tells PassportLoginActivity to show the captcha
                // and ask the user to enter it.
                setResult( 1, intent );
                finish();
            }
        } );
    }

    @Override
    public final void onLoginFailed( final String errMsg )
    {
        ScreenInfo.getMainHandler().post( new Runnable()
        {
            @Override
            public void run()
            {
                if ( loadingDialog != null && loadingDialog.isShowing() && !isFinishing() )
                {
                    loadingDialog.dismiss();
                }
                // The toast uses the application context, and the screen stays open so the user
                // can retype the code.
                Toast.makeText( ScreenInfo.getAppContext(), errMsg, Toast.LENGTH_SHORT ).show();
            }
        } );
    }

}
