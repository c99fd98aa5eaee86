/*
 * Singleton EventBus subscriber, registered by HulkInitManager, that turns three app events into
 * actions on the main thread. A play-video event launches the Unity guide, a start-app event
 * launches the named package, and an open-detail event starts AppDetailInfoActivity with the item
 * attached.
 */
package com.mi.dlabs.vr.hulk.init;

import android.content.Intent;
import android.os.Parcelable;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.jump.UnityPlayerLauncher;
import com.mi.dlabs.vr.vrbiz.app.activity.AppDetailInfoActivity;
import com.mi.dlabs.vr.vrbiz.event.OpenAppDetailEvent;
import com.mi.dlabs.vr.vrbiz.event.PlayVideoEvent;
import com.mi.dlabs.vr.vrbiz.event.StartAppEvent;

/**
 * Hulk 的 EventBus 消息处理
 */
public final class HulkEventHandler
{
    private HulkEventHandler()
    {
    }

    private static final HulkEventHandler instance = new HulkEventHandler();

    public static HulkEventHandler getInstance()
    {
        return instance;
    }

    public final void onEventMainThread(PlayVideoEvent event)
    {
        if (event != null)
        {
            UnityPlayerLauncher.launchGuideForPlayVideoEvent(ScreenInfo.getAppContext());
        }
    }

    public final void onEventMainThread(StartAppEvent event)
    {
        CommonUtils.launchApp(event.packageName, ScreenInfo.getAppContext());
    }

    public final void onEventMainThread(OpenAppDetailEvent event)
    {
        // Nothing happens when the event carries no context, because the activity has to be
        // started from that context.
        if (event.context != null)
        {
            Intent intent = new Intent(event.context, AppDetailInfoActivity.class);
            // The item is passed under the EXTRA_APP_ITEM key; the cast requires it to implement
            // Parcelable, or a ClassCastException is thrown.
            intent.putExtra("EXTRA_APP_ITEM", (Parcelable) event.item);
            event.context.startActivity(intent);
        }
    }
}
