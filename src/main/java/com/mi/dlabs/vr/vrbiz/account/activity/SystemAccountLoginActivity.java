/*
 * Offers login with the system account named in an intent extra, and shows that name in colour
 * inside a formatted message. The login button uses a listener built by
 * SystemAccountLoginClickListener. A switch button opens PassportLoginActivity so the user can
 * sign in with another account. Back works as in LocalAccountLoginActivity and reads the same
 * extra.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomTextView;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class SystemAccountLoginActivity extends LoginBaseActivity
{

    private String systemAccountName;
    private boolean allowBack;


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        CommonUtils.setStatusBarColor( this, R.color.title_bar_style_b_bg, false );
        inflateContent( R.layout.login_system_account_activity );

        // Back is allowed unless the intent sets the extra to false; systemAccountName stays null
        // without an intent.
        allowBack = true;

        final Intent intent = getIntent();
        if ( intent != null )
        {
            systemAccountName = intent.getStringExtra( "EXTRA_SYSTEM_ACCOUNT_NAME" );
            allowBack = intent.getBooleanExtra( "EXTRA_ALLOW_BACK", true );
        }

        if ( !allowBack )
        {
            TitleBarStyleB titleBar = ( TitleBarStyleB ) findViewById( R.id.titlebar );
            titleBar.getLeftButton().setVisibility( View.INVISIBLE );
            disableGesture(false);
            titleBar.setVisibility( View.INVISIBLE );
            CommonUtils.setStatusBarColor( this, R.color.default_bg, false );
        }


        // With no name, the layout's own text stays.
        if ( !TextUtils.isEmpty( systemAccountName ) )
        {
            CustomTextView accountText = ( CustomTextView ) findViewById( R.id.system_account_login_tv );
            // Masking with 0xFFFFFF drops the alpha byte, so 0xFF3399CC becomes 3399cc for the
            // font tag.
            String colorValue = Integer.toHexString( getResources().getColor( R.color.login_system_account ) & 0xFFFFFF );
            String newAccount = "<font color=#" + colorValue + ">" + systemAccountName + "</font>";
            // The coloured tag fills the placeholder in the message string, and Html.fromHtml
            // turns the result into styled text.
            Spanned spannedText = Html.fromHtml( String.format( getResources().getString( R.string.login_system_account_login_text ), newAccount ) );
            accountText.setText( spannedText );
        }

        TextView loginBtn = ( TextView ) findViewById( R.id.login_btn );
        loginBtn.setOnClickListener( SystemAccountLoginClickListener.create( this ) );

        TextView switchBtn = ( TextView ) findViewById( R.id.switch_btn );
        switchBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                startActivity( new Intent( SystemAccountLoginActivity.this, PassportLoginActivity.class ) );
            }
        } );

    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
    }


    @Override
    public void onBackPressed()
    {
        if ( allowBack )
        {
            super.onBackPressed();
            VRAccountManager.getInstance().notifyAccountChanged();
        } else
        {
            // Sending the task back instead of finishing keeps this screen in place when the app
            // is reopened.
            moveTaskToBack( true );
        }
    }
}
