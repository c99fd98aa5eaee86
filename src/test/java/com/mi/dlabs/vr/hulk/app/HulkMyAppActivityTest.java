/*
 * Checks that the my-apps screen lists only downloaded apps whose package is installed, and that
 * it updates when one is removed. Two completed app downloads are inserted, but only one of the
 * two packages is installed in the shadow package manager. The screen is opened, and waitFor polls
 * the adapter and the downloadRequests map until they show just the installed app. Removing that
 * package and broadcasting ACTION_PACKAGE_REMOVED must then empty the list.
 */
package com.mi.dlabs.vr.hulk.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.mi.dlabs.component.downloadmanager.DownloadRequestBuilder;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.vrbiz.download.dao.DownloadRequestDao;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequestExtraData;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HulkMyAppActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Idles the main looper and checks the condition every 20 ms for up to 20 seconds; on timeout
     * it fails with the given description, so the message names the step that never happened.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private static DownloadRequest downloadedApp(long remoteId, String packageName) {
        DownloadRequest request = new DownloadRequest();
        request.setDownloadType(DownloadRequest.DOWNLOAD_TYPE_APP);
        request.setRemoteId(remoteId);
        request.setDownloadId(remoteId);
        request.setTitle(packageName);
        request.setUrl("http://127.0.0.1/" + packageName + ".apk");
        request.setDownloadStatus(DownloadRequest.DOWNLOAD_STATUS_COMPLETED);
        DownloadRequestExtraData extraData = new DownloadRequestExtraData();
        extraData.setPackageName(packageName);
        request.setExtraData(extraData);
        return request;
    }

    @Test
    public void listsDownloadedAppsStillInstalledAndDropsAnUninstalledOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SandboxStatics.reset(app);
        // Empties the table so the two rows inserted next are the only downloads.
        DownloadRequestDao.getInstance().deleteAll(false);
        DownloadRequestBuilder.insertDownload(downloadedApp(1001, "com.example.sampleapp1"));
        DownloadRequestBuilder.insertDownload(downloadedApp(1002, "com.example.sampleapp2"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.sampleapp1";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Only sampleapp1 is installed, so sampleapp2's download must be left out and the expected
        // count is 1.
        shadowOf(app.getPackageManager()).installPackage(installed);

        HulkMyAppActivity activity = screens.open(HulkMyAppActivity.class);
        waitFor("the installed app", () -> activity.adapter.getDataCount() == 1
                && activity.downloadRequests.containsKey("com.example.sampleapp1"));

        // The package is removed before the broadcast is sent, so a reload triggered by the
        // broadcast already finds it gone.
        shadowOf(app.getPackageManager()).removePackage("com.example.sampleapp1");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.sampleapp1")));
        waitFor("the list without it", () -> activity.adapter.getDataCount() == 0);
        activity.finish();
    }
}
