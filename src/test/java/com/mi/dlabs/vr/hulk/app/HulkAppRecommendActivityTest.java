/*
 * Opens the recommend screen with one recommended app and checks that pressing start queues an app
 * download. setUp prepares everything the queueing depends on: reset statics, the shared stub
 * server, and the download provider under the HULK authority with its table emptied. It also sets
 * up mounted external storage with registered space and an active Wi-Fi connection. The test then
 * polls the download table, idling the main looper, until a request for remote id 1001 appears. It
 * compares that request's url, local path, package, pending status and total size with what the
 * stub server's catalogue and StorageUtils give.
 */
package com.mi.dlabs.vr.hulk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.mi.dlabs.component.downloadmanager.DownloadConfig;
import com.mi.dlabs.component.downloadmanager.DownloadProvider;
import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.R;
import com.mi.dlabs.vr.vrbiz.api.model.VRAppRecommendList;
import com.mi.dlabs.vr.vrbiz.data.AppRecommendItem;
import com.mi.dlabs.vr.vrbiz.download.dao.DownloadRequestDao;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HulkAppRecommendActivityTest {

    @Rule
    public final Screens screens = new Screens();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Puts statics carried over from earlier tests in the same JVM back to a fresh process's
        // state.
        SandboxStatics.reset(app);
        // Starts the shared server before anything asks for its url.
        StubServer.shared();
        // DownloadConfig and the provider registration below use the same authority string, so
        // download requests reach this provider.
        DownloadConfig.setAuthority("com.mi.dlabs.downloads.HULK");
        Robolectric.setupContentProvider(DownloadProvider.class, "com.mi.dlabs.downloads.HULK");
        // Empties the table so a request found later can only come from this test's click.
        DownloadRequestDao.getInstance().deleteAll(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block counts of 100000 for the storage directory so a free-space check finds
        // room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void startQueuesTheChosenApps() throws Exception {
        // app 1001 of the stub server's catalogue
        VRAppRecommendList.RecommendAppData data = new VRAppRecommendList.RecommendAppData();
        data.id = 1001;
        data.name = "Sample App 1";
        data.packageName = "com.example.sampleapp1";
        // 524288 bytes (512 KiB) is the value expected back as the queued request's total size.
        data.fileSize = 524288;
        ArrayList<AppRecommendItem> recommends = new ArrayList<AppRecommendItem>();
        recommends.add(new AppRecommendItem(data));
        Intent intent = new Intent(app, HulkAppRecommendActivity.class)
                .putParcelableArrayListExtra("com.mi.dlabs.vr.hulk.extra_data_recommend_list", recommends);
        HulkAppRecommendActivity activity = screens.open(HulkAppRecommendActivity.class, intent);

        activity.findViewById(R.id.start_btn).performClick();

        DownloadRequest queued = null;
        // The request is not there right after the click, so this polls for up to 20 seconds,
        // idling the main looper and sleeping 20 ms between lookups.
        long end = System.currentTimeMillis() + 20000;
        while (queued == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            queued = DownloadRequestBuilder.findByRemoteId(1001, DownloadRequest.DOWNLOAD_TYPE_APP);
            Thread.sleep(20);
        }
        if (queued == null) {
            fail("nothing queued");
        }
        // The url must point at the stub server's apk file for this package, and the local path
        // must be the downloading path for remote id 1001.
        assertEquals(StubServer.shared().baseUrl() + "/files/apk/com.example.sampleapp1-12.apk", queued.getUrl());
        assertEquals(StorageUtils.getDownloadingApkPath(1001), queued.getLocalPath());
        assertEquals("com.example.sampleapp1", queued.getExtraData().getPackageName());
        assertEquals(DownloadRequest.DOWNLOAD_STATUS_PENDING, queued.getDownloadStatus());
        assertEquals(524288, queued.getTotalSize());
    }
}
