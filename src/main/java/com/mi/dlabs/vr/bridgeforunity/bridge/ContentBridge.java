/*
 * Provides fire-and-forget loaders for 3D video main tabs, modules and more-lists, whose results
 * come back as EventBus events tagged with the caller's receiverName. Local variants read
 * VideoModuleCache on the IO executor and post as soon as the query returns. Remote variants run
 * on the network executor and post from the VideoApi listener callback, so when and on which
 * thread the event arrives depends on that callback. Each loader posts its own event type, letting
 * subscribers tell results apart, while receiverName routes each result back to the requester.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import android.util.Pair;

import com.mi.dlabs.vr.bridgeforunity.event.LocalVideo3DMainTabLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.LocalVideo3DModuleLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.RemoteVideo3DMainTabLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.RemoteVideo3DModuleLoadEvent;
import com.mi.dlabs.vr.bridgeforunity.event.RemoteVideo3DMoreListLoadEvent;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;
import com.mi.dlabs.vr.vrbiz.video.Module3DListener;
import com.mi.dlabs.vr.vrbiz.video.More3DListListener;
import com.mi.dlabs.vr.vrbiz.video.VideoApi;
import com.mi.dlabs.vr.vrbiz.video.Video3DMainMenuListener;
import com.mi.dlabs.vr.vrbiz.video.dao.VideoModuleCache;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

import de.greenrobot.event.EventBus;

public class ContentBridge {

    private static final String TAG = "ContentBridge";

    public static void getLocalVideo3DMainTab(final String receiverName) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public final void run() {
                // The result of queryFirst is posted without any null or empty check, so
                // subscribers get exactly what the cache returns.
                EventBus.getDefault().post(new LocalVideo3DMainTabLoadEvent(receiverName,
                        VideoModuleCache.queryFirst()));
            }
        });
    }

    public static void getLocalVideo3DModule(final String receiverName, final long menuId, final int fetchAll) {
        AsyncExecutors.submitIo(new Runnable() {
            @Override
            public final void run() {
                // menuId and the int flag fetchAll are forwarded unchanged to queryByContentId,
                // which decides how fetchAll is applied.
                EventBus.getDefault().post(new LocalVideo3DModuleLoadEvent(receiverName,
                        VideoModuleCache.queryByContentId(menuId, fetchAll)));
            }
        });
    }

    public static void getRemoteVideo3DMainTab(final String receiverName) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                // The event is posted only when VideoApi invokes the listener; if no callback
                // happens, no event reaches subscribers.
                VideoApi.getInstance().getVideo3DMainMenu(new Video3DMainMenuListener() {
                    @Override
                    public void onGetVideo3DMainMenu(VideoMainList3DContent result) {
                        EventBus.getDefault().post(new RemoteVideo3DMainTabLoadEvent(receiverName, result));
                    }
                });
            }
        });
    }

    public static void getRemoteVideo3DModule(final String receiverName, final long menuId, final int num) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                // menuId and num are forwarded unchanged, and the content passed to the listener
                // is posted as is.
                VideoApi.getInstance().getVideo3DModule(menuId, num, new Module3DListener() {
                    @Override
                    public void onGetVideo3DModule(VideoMainList3DContent videoMainList3DContent) {
                        EventBus.getDefault().post(new RemoteVideo3DModuleLoadEvent(receiverName, videoMainList3DContent));
                    }
                });
            }
        });
    }

    public static void getRemoteVideo3DMoreList(final String receiverName, final long menuId, final int nextPage,
            final int pageCount, final int sort, final String sortContent) {
        AsyncExecutors.submitNetwork(new Runnable() {
            @Override
            public final void run() {
                VideoApi.getInstance().getVideo3DMoreList(menuId, nextPage, pageCount, sort, sortContent, new More3DListListener() {
                    @Override
                    public void onGetVideo3DMoreList(Pair<Boolean, VideoMainList3DContent> videoMainList3DContent) {
                        // The pair is split so that second becomes the content and first is
                        // unboxed into the event's boolean flag, which requires a non-null pair
                        // and a non-null first element.
                        EventBus.getDefault().post(new RemoteVideo3DMoreListLoadEvent(receiverName,
                                videoMainList3DContent.second, videoMainList3DContent.first.booleanValue()));
                    }
                });
            }
        });

    }

}
