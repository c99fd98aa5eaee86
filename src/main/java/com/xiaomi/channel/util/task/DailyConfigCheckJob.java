/*
 * Runnable that fills a sync packet with values PacketSync returns for MISC_CONFIG and
 * PLUGIN_CONFIG, serializes it with CommonUtils.serializeThrift, and sends the bytes as the
 * payload of a packet tagged DailyCheckClientConfig. JobScheduler runs it daily through
 * LastRunJob.
 */
package com.xiaomi.channel.util.task;

import android.content.Context;

import com.mi.dlabs.app.util.CommonUtils;
import com.xiaomi.d.a.a_2;
import com.xiaomi.d.a.aa;
import com.xiaomi.d.a.am;
import com.xiaomi.d.a.k;
import com.xiaomi.d.a.o;
import com.xiaomi.mipush.sdk.v;
import com.xiaomi.push.service.PacketSync;
import com.xiaomi.push.service.bl;

import java.nio.ByteBuffer;

public class DailyConfigCheckJob implements Runnable {

    private Context context;

    public DailyConfigCheckJob(Context context) {
        this();
        this.context = context;
    }

    @Override
    public void run() {

        bl xmsc = bl.a(context);

        aa syncPacket = new aa();

        syncPacket.a = PacketSync.a(xmsc, k.MISC_CONFIG);
        syncPacket.a(true);

        syncPacket.b_3 = PacketSync.a(xmsc, k.PLUGIN_CONFIG);
        syncPacket.b(true);

        am pushPacket = new am("-1", false);
        pushPacket.c = o.DailyCheckClientConfig.h;
        // ByteBuffer.wrap shares the serialized array rather than copying it.
        pushPacket.f = ByteBuffer.wrap(CommonUtils.serializeThrift(syncPacket));

        v.a(context).a(pushPacket, a_2.Notification, null);
    }

    /**
     * Leaves context null, and run then hands null to the lookups.
     */
    public DailyConfigCheckJob() {
    }
}
