/*
 * Receives callbacks through the push SDK's PushMessageReceiver and logs each one, but acts in
 * only two of them. A notification click opens this app: it fires a jump action carrying the
 * message's b() text when that text is non-empty, and otherwise the main action. A "register"
 * command result with c() equal to 0 binds the logged-in account's id through d.b. Other commands
 * and non-zero results are only logged.
 */
package com.mi.dlabs.vr.vrbiz.miservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.d;
import com.xiaomi.mipush.sdk.f;
import com.xiaomi.mipush.sdk.g;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver
{
    @Override
    public final void a(g miPushMessage)
    {
        Logger2.log("onReceivePassThroughMessage is called. " + miPushMessage.toString());
    }

    @Override
    public final void a(Context context, g miPushMessage)
    {
        Logger2.log("onNotificationMessageClicked is called. " + miPushMessage.toString());
        if (!TextUtils.isEmpty(miPushMessage.b()))
        {
            // Both intents are limited to this app's package. Android requires
            // FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is not an
            // activity.
            Intent jumpIntent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.jump");
            jumpIntent.setPackage(ScreenInfo.getAppContext().getPackageName());
            jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            jumpIntent.putExtra("EXTRA_JUMP_DATA", miPushMessage.b());
            context.startActivity(jumpIntent);
        }
        else
        {
            Intent mainIntent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.main");
            mainIntent.setPackage(ScreenInfo.getAppContext().getPackageName());
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }

    @Override
    public final void b(g miPushMessage)
    {
        Logger2.log("onNotificationMessageArrived is called. " + miPushMessage.toString());
    }

    @Override
    public final void a(f miPushCommandMessage)
    {
        Logger2.log("onCommandResult is called. " + miPushCommandMessage.toString());
    }

    @Override
    public final void a(Context context, f miPushCommandMessage)
    {
        Logger2.log("onReceiveRegisterResult is called. " + miPushCommandMessage.toString());
        String command  = miPushCommandMessage.a();
        List<String> arguments = miPushCommandMessage.b();
        // cmdArg1 is the first element of b(), or null when the list is null or empty; here it is
        // only logged.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Zero is the only result code taken as success; any other value skips account
            // binding.
            if (miPushCommandMessage.c() == 0)
            {
                Logger2.log("mipush register success. registerId=" + cmdArg1);
                Logger2.log("mipush register success. VRAccountManager.getInstance().isLoggedIn()=" + VRAccountManager.getInstance().isLoggedIn());
                Logger2.log("mipush register success. VRAccountManager.getInstance().getAccountId()=" + VRAccountManager.getInstance().getAccountId());
                // When no user is logged in, nothing is bound. The account id is bound only by a
                // register result that arrives while a user is logged in.
                if (VRAccountManager.getInstance().isLoggedIn()) {
                    d.b(context, VRAccountManager.getInstance().getAccountId(), null);
                    Logger2.log("mipush register success. setUserAccount=" + VRAccountManager.getInstance().getAccountId());
                }
            }
        }
    }
}
