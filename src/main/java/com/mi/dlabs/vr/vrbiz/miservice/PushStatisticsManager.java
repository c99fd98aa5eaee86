/*
 * Singleton that starts the statistics SDK once and turns push registration on or off from the
 * "key_settings_push_msg_notify_p" setting, which defaults to true. init and registerPush both
 * store the context, app id and app key. onEventBackgroundThread reuses those stored values on
 * each PushMsgNotifyChangeEvent, so one of the other two methods must run first.
 */
package com.mi.dlabs.vr.vrbiz.miservice;

import android.content.Context;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.event.PushMsgNotifyChangeEvent;
import com.xiaomi.mistatistic.sdk.c;
import com.xiaomi.mistatistic.sdk.d;

public final class PushStatisticsManager
{
    private static PushStatisticsManager INSTANCE = new PushStatisticsManager();

    private Context context = null;
    private String appId = null;
    private String appKey = null;
    private boolean initialized = false;

    public static PushStatisticsManager getInstance()
    {
        return INSTANCE;
    }

    public final void init(Context context, String appId, String appKey)
    {
        // A second init call is ignored entirely, including its new arguments.
        if (initialized) return;
        initialized = true;

        this.context = context;
        this.appId = appId;
        this.appKey = appKey;

        c.a(context, appId, appKey, CommonUtils.getReleaseChannel());
        c.a(0, 0L);
        c.a(true);
        d.a();
        Logger2.log("MI_STAT " + c.a(ScreenInfo.getAppContext()) + " is the device.");
    }

    public final void registerPush(Context context, String appId, String appKey)
    {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;

        // When the setting is absent or true, d.a is called with the given credentials; when it is
        // false, nothing happens here.
        if (TimedTask.getSettingBoolean(context, "key_settings_push_msg_notify_p", true)) {
            com.xiaomi.mipush.sdk.d.a(context, appId, appKey);
        }
    }

    /**
     * Under greenrobot EventBus naming, this runs on a background thread once the instance is
     * registered. It re-reads the setting: true calls d.a with the stored values, and false calls
     * d.f.
     */
    public final void onEventBackgroundThread(PushMsgNotifyChangeEvent event)
    {
        if (TimedTask.getSettingBoolean(context, "key_settings_push_msg_notify_p", true)) {
            com.xiaomi.mipush.sdk.d.a(context, appId, appKey);
        } else {
            com.xiaomi.mipush.sdk.d.f(context);
        }
    }
}
