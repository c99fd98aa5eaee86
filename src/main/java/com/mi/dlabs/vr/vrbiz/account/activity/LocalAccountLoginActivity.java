/*
 * Shows a screen with two choices: signing in, which opens PassportLoginActivity, or registering
 * through VRAccountManager. An intent extra decides whether the user may leave. When leaving is
 * allowed, back also tells the account manager the account changed. When it is not, the title bar
 * is hidden and back only sends the task to the background.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.ui.view.CustomTextView;
import com.mi.dlabs.vr.vrbiz.ui.view.titlebar.TitleBarStyleB;

public class LocalAccountLoginActivity extends LoginBaseActivity {


    /**
     * Read once in onCreate and used by onBackPressed; true unless the launching intent sets the
     * extra to false.
     */
    private boolean allowBack;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        CommonUtils.setStatusBarColor( this, R.color.title_bar_style_b_bg, false );
        inflateContent( R.layout.login_local_account_activity );

        allowBack = true;

        final Intent intent = getIntent();
        if ( intent != null )
        {
            allowBack = intent.getBooleanExtra( "EXTRA_ALLOW_BACK", true );
        }

        // A hidden title bar and the default status bar colour leave the screen with no visible
        // way back; the bar is made invisible, not gone, so the layout keeps its space.
        if ( !allowBack )
        {
            TitleBarStyleB titleBar = ( TitleBarStyleB ) findViewById( R.id.titlebar );
            titleBar.getLeftButton().setVisibility( View.INVISIBLE );
            disableGesture(false);
            titleBar.setVisibility( View.INVISIBLE );
            CommonUtils.setStatusBarColor( this, R.color.default_bg, false );
        }

        CustomTextView loginBtn = ( CustomTextView ) findViewById( R.id.login_btn );
        loginBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                final Intent intent = new Intent( LocalAccountLoginActivity.this, PassportLoginActivity.class );
                startActivity( intent );
            }
        } );

        CustomTextView registerBtn = ( CustomTextView ) findViewById( R.id.register_btn );
        registerBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                VRAccountManager.getInstance().openRegisterPage( LocalAccountLoginActivity.this );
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
            // Runs after the normal back handling, so the account manager is notified as this
            // screen leaves.
            VRAccountManager.getInstance().notifyAccountChanged();
        } else
        {
            // moveTaskToBack(true) hides the whole task instead of finishing, so this screen is
            // still on top when the app returns.
            moveTaskToBack( true );
        }
    }

}
