/*
 * Base for the login screens: each one registers with VRAccountManager as an account listener
 * while alive, and finishes itself when the account changes, since subclasses cannot override
 * onAccountChanged.
 */
package com.mi.dlabs.vr.vrbiz.account.activity;

import android.os.Bundle;

import com.mi.dlabs.vr.vrbiz.account.AccountListener;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.ui.baseactivity.BaseActivity;

public class LoginBaseActivity extends BaseActivity implements AccountListener
{

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        VRAccountManager.getInstance().addListener( this );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the addListener in onCreate so the manager keeps no destroyed activity.
        VRAccountManager.getInstance().removeListener( this );
    }

    @Override
    public final void onAccountChanged()
    {
        finish();
    }
}
