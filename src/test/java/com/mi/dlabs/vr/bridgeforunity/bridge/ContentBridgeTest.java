/*
 * Checks that the remote 3D home tab reaches the registered content callback from the StubServer's
 * data, and that a later local read answers with the same content. The two loads report through
 * separate queues, and await idles the main looper while it polls each one.
 */
package com.mi.dlabs.vr.bridgeforunity.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.vr.bridgeforunity.callback.IContentLoadCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.UnityCallback;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ContentBridgeTest {

    @Test
    public void theServers3dHomeTabReachesUnityAndIsThenReadFromTheCache() throws Exception {
        // Called only to make sure the shared server is running before the bridge sends its
        // request.
        StubServer.shared();
        final BlockingQueue<VideoMainList3DContent> remote = new LinkedBlockingQueue<>();
        final BlockingQueue<VideoMainList3DContent> local = new LinkedBlockingQueue<>();
        // Only the two main-tab callbacks feed queues; the module and more-list callbacks are left
        // empty because this test does not trigger them.
        UnityCallback.setContentCallback(new IContentLoadCallback() {
            @Override public void remoteVideo3DMainTabLoadedCompleted(String key, VideoMainList3DContent data) {
                remote.add(data);
            }
            @Override public void localVideo3DMainTabLoadedCompleted(String key, VideoMainList3DContent data) {
                local.add(data);
            }
            @Override public void remoteVideo3DModuleLoadedCompleted(String key, VideoMainList3DContent data) { }
            @Override public void localVideo3DModuleLoadedCompleted(String key, VideoMainList3DContent data) { }
            @Override public void remoteVideo3DMoreListLoadedCompleted(String key, VideoMainList3DContent data, boolean hasMore) { }
        });

        // The remote load must finish before the local read, since the local read expects the
        // content that load has just cached.
        ContentBridge.getRemoteVideo3DMainTab("remote");
        VideoMainList3DContent home = await(remote);
        // Content id 231 and two page items are what the server's data gives; the cached copy must
        // show the same two values.
        assertEquals(231, home.getContentId());
        assertEquals(2, home.getPageItemCount());

        ContentBridge.getLocalVideo3DMainTab("local");
        VideoMainList3DContent cached = await(local);
        assertEquals(231, cached.getContentId());
        assertEquals(2, cached.getPageItemCount());
    }

    /**
     * 500 rounds of a 10 ms poll allow about five seconds, and each round idles the main looper
     * first so callbacks posted there can deliver.
     */
    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = queue.poll(10, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("no answer from the bridge");
    }
}
