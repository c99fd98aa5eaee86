/*
 * Drives the Unity bridge end to end under Robolectric and prints what comes back instead of
 * asserting anything. It builds the activity the app would launch for Unity and registers one
 * callback per UnityCallback setter, each turning its arguments into one line on the answers
 * queue. It then calls the bridge statics one at a time, following each asynchronous call with
 * awaitAnswer, which idles the main looper until a line arrives. The Screens rule owns the built
 * activity and closes it after the test. Storage setup and callback installation come first
 * because later calls rely on them.
 */
package com.mi.dlabs.vr.bridgeforunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.bridgeforunity.bridge.ContentBridge;
import com.mi.dlabs.vr.bridgeforunity.bridge.DownloadListBridge;
import com.mi.dlabs.vr.bridgeforunity.bridge.SystemEnvBridge;
import com.mi.dlabs.vr.bridgeforunity.bridge.ThorLauncherContentBridge;
import com.mi.dlabs.vr.bridgeforunity.bridge.UtilsBridge;
import com.mi.dlabs.vr.bridgeforunity.bridge.VideoBridge;
import com.mi.dlabs.vr.bridgeforunity.callback.IContentLoadCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.IDownloadListLoadCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.INetworkChangeCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.ISetBrightnessCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.IStreamUrlLoadCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.IThorLauncherContentLoadCallback;
import com.mi.dlabs.vr.bridgeforunity.callback.UnityCallback;
import com.mi.dlabs.vr.bridgeforunity.data.LauncherRecommendData;
import com.mi.dlabs.vr.bridgeforunity.data.StreamUrlData;
import com.mi.dlabs.vr.hulk.jump.UnityPlayerLauncher;
import com.mi.dlabs.vr.thorbiz.launcher.data.MainList3DContent;
import com.mi.dlabs.vr.vrbiz.data.AppDetailInfo;
import com.mi.dlabs.vr.vrbiz.data.LocalInstalledAppInfo;
import com.mi.dlabs.vr.vrbiz.data.VideoResItem;
import com.mi.dlabs.vr.vrbiz.download.data.DownloadRequest;
import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;
import com.unity3d.player.UnityPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Unity's part, played on Robolectric against the local stand-in server: opens the Unity activity
 * the way the app does, installs the callback objects a Unity scene installs (AndroidJavaProxy
 * there, plain Java objects here), calls the bridges' statics and prints every answer, including
 * the UnitySendMessage calls that the UnityPlayer stand-in records. Not a test (its name does not
 * end in Test); run it with
 * {@code mvn -B test -Dtest=UnityExample -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    /**
     * The activity built below is registered with this rule, so after the test it is closed once
     * the app's requests and pools have gone quiet, even if the run stops early.
     */
    @Rule
    public final Screens screens = new Screens();

    /** Every callback answer arrives here as one printable line. */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    /**
     * The steps run in a fixed order: storage is prepared before anything downloads, and callbacks
     * are installed before the first bridge call whose answer is awaited. Moving a bridge call
     * above installCallbacks would leave awaitAnswer with nothing to read.
     */
    @Test
    public void playUnitysPart() throws Exception {
        // Obtains the shared StubServer before any bridge call; only its base URL is used here,
        // for the first printed line.
        StubServer server = StubServer.shared();
        // Marks external storage as mounted so that storage-dependent paths, such as the video
        // download below, find a volume.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks in total, 100000 free and 100000 available for the external
        // storage directory, so a free-space check on it sees room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Application app = RuntimeEnvironment.getApplication();
        print("stand-in server at " + server.baseUrl());

        // 1. The app opens the Unity activity (here: the VR launcher), as the guide screen does.
        UnityPlayerLauncher.launchUnityLauncher(app);
        // Robolectric records the intent instead of starting the activity, so it is popped here
        // and the activity is built by hand two lines below.
        Intent launch = shadowOf(app).getNextStartedActivity();
        print("app started " + launch.getComponent().getShortClassName() + " EXTRA_IS_SHOW_LAUNCHER="
                + launch.getBooleanExtra("EXTRA_IS_SHOW_LAUNCHER", false) + " EXTRA_IS_USE_CARDBOARD="
                + launch.getBooleanExtra("EXTRA_IS_USE_CARDBOARD", false));
        // The Unity activity class is taken from the intent's component at run time; asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> unityClass = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // Passing the launch intent lets the activity read the same extras that were printed;
        // setup takes it through create, start and resume.
        Activity unityActivity = screens.add(Robolectric.buildActivity(unityClass, launch)).setup().get();
        // Lists every broadcast the application has sent so far, which includes any sent while the
        // activity was starting.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            print("Unity activity sent broadcast " + broadcast.getAction());
        }

        // A video played from the app reaches Unity as EXTRA_VIDEO_ITEM.
        VideoResItem video = new VideoResItem("{\"id\":2001,\"name\":\"Sample Video 1\",\"fileSize\":1048576,"
                + "\"extension\":\"mp4\",\"duration\":95,\"viewType\":2,\"threeDType\":0,\"playMode\":3}");
        // Records a second start intent with the video item and a play mode; this activity is only
        // printed, never built.
        UnityPlayerLauncher.playVideoResItem(app, video, true);
        // Pops that second intent; the play mode prints as -1 when the extra is absent.
        Intent play = shadowOf(app).getNextStartedActivity();
        print("app started " + play.getComponent().getShortClassName() + " EXTRA_VIDEO_ITEM="
                + play.getSerializableExtra("EXTRA_VIDEO_ITEM") + " EXTRA_KEY_PLAY_MODE="
                + play.getIntExtra("EXTRA_KEY_PLAY_MODE", -1));

        // 2. The scene installs its callback objects.
        installCallbacks();

        // 3. The scene calls the bridges.
        print("SystemEnvBridge.hasNetwork=" + SystemEnvBridge.hasNetwork() + " isWifiNetwork="
                + SystemEnvBridge.isWifiNetwork() + " musicVolume=" + SystemEnvBridge.getCurrentMusicVolume()
                + "/" + SystemEnvBridge.getMaxMusicVolume() + " battery=" + SystemEnvBridge.getCurrentAvaliableBattery()
                + " bluetoothOn=" + SystemEnvBridge.isBluetoothOn());
        // These bridge calls return their values directly, so no callback answer is awaited for
        // them.
        print("UtilsBridge.isLogin=" + UtilsBridge.isLogin() + " isAppInstalled(own)="
                + UtilsBridge.isAppInstalled(app.getPackageName()));
        print("VideoBridge.getVideoLocalPath(2001, mp4)=" + VideoBridge.getVideoLocalPath(2001, "mp4")
                + " checkVideoIsExisted=" + VideoBridge.checkVideoIsExisted(2001, "mp4"));

        // From here each asynchronous call is followed by one awaitAnswer. If a call never
        // answers, the wait ends after about ten seconds. If a call answers twice, the extra line
        // is printed under the next call.
        SystemEnvBridge.setScreenBrightness(unityActivity, 128f, "brightness");
        awaitAnswer();
        // The remote tab is fetched before the local one; ContentBridgeTest shows the local read
        // then returns the same content from the cache.
        ContentBridge.getRemoteVideo3DMainTab("home3d");
        awaitAnswer();
        ContentBridge.getLocalVideo3DMainTab("home3dCached");
        awaitAnswer();
        // Asks for the stream URLs of id 2001, the same video used in the play intent above.
        VideoBridge.getVideoStreamUrl("stream", 2001);
        awaitAnswer();
        // Reuses the video item built above; this relies on the external storage prepared at the
        // start.
        DownloadListBridge.downloadVideo("download", video);
        awaitAnswer();
        DownloadListBridge.getVideoDownloadList("downloads");
        awaitAnswer();
        // The same call is made with the source types 0 and 2, and the distinct keys tell the two
        // answers apart in the output.
        ThorLauncherContentBridge.getLauncherRemoteMainTab("launcherVideo", 0);
        awaitAnswer();
        ThorLauncherContentBridge.getLauncherRemoteMainTab("launcherDesktop", 2);
        awaitAnswer();

        // 4. The app tells Unity about the network, through a callback and a toast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Expects the networkChange callback set in installCallbacks to answer this broadcast.
        awaitAnswer();
        // Waits at most 200 × 10 ms = 2 s for the first recorded UnitySendMessage call, and stops
        // as soon as one is there; the main looper is not idled here.
        for (int i = 0; i < 200 && UnityPlayer.getSentMessages().isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Each recorded message is an array whose first three entries are printed in the order
        // UnitySendMessage takes them.
        for (String[] message : UnityPlayer.getSentMessages()) {
            print("UnitySendMessage(\"" + message[0] + "\", \"" + message[1] + "\", \"" + message[2] + "\")");
        }

        // Only finishes the activity; the Screens rule still closes its controller after the test.
        unityActivity.finish();
    }

    /**
     * Each implementation only formats its arguments and hands the line to answer, so the thread a
     * callback runs on does not matter to the printing.
     */
    private void installCallbacks() {
        UnityCallback.setSetBrightnessCallback(new ISetBrightnessCallback() {
            @Override
            public void setBrightnessCallback(String key, float currentValue) {
                answer("setBrightnessCallback(" + key + ", " + currentValue + ")");
            }
        });
        UnityCallback.setContentCallback(new IContentLoadCallback() {
            @Override
            public void remoteVideo3DMainTabLoadedCompleted(String key, VideoMainList3DContent data) {
                answer("remoteVideo3DMainTabLoadedCompleted(" + key + ", " + describe(data) + ")");
            }

            @Override
            public void localVideo3DMainTabLoadedCompleted(String key, VideoMainList3DContent data) {
                answer("localVideo3DMainTabLoadedCompleted(" + key + ", " + describe(data) + ")");
            }

            @Override
            public void remoteVideo3DModuleLoadedCompleted(String key, VideoMainList3DContent data) {
                answer("remoteVideo3DModuleLoadedCompleted(" + key + ", " + describe(data) + ")");
            }

            @Override
            public void localVideo3DModuleLoadedCompleted(String key, VideoMainList3DContent data) {
                answer("localVideo3DModuleLoadedCompleted(" + key + ", " + describe(data) + ")");
            }

            @Override
            public void remoteVideo3DMoreListLoadedCompleted(String key, VideoMainList3DContent data, boolean hasMore) {
                answer("remoteVideo3DMoreListLoadedCompleted(" + key + ", " + describe(data) + ", " + hasMore + ")");
            }
        });
        UnityCallback.setStreamUrlLoadCallback(new IStreamUrlLoadCallback() {
            @Override
            public void streamUrlLoadedCompleted(String key, StreamUrlData data) {
                // The line includes the id and both the 4K and the 2K URL, so a missing URL shows
                // up as null in the output.
                answer("streamUrlLoadedCompleted(" + key + ", id=" + data.getId() + " 4k=" + data.get4KUrl()
                        + " 2k=" + data.get2KUrl() + ")");
            }
        });
        UnityCallback.setDownloadListCallback(new IDownloadListLoadCallback() {
            @Override
            public void downloadRequestDeleted(List<Long> deletedList) {
                answer("downloadRequestDeleted(" + deletedList + ")");
            }

            @Override
            public void downloadStatusChanged(List<Long> downloadIdList, int downloadStatus) {
                answer("downloadStatusChanged(" + downloadIdList + ", " + downloadStatus + ")");
            }

            @Override
            public void downloadVideoResult(String key, DownloadRequest request, String failureMsg) {
                answer("downloadVideoResult(" + key + ", " + describe(request) + ", \"" + failureMsg + "\")");
            }

            @Override
            public void downloadAppResult(String key, DownloadRequest request, String failureMsg) {
                answer("downloadAppResult(" + key + ", " + describe(request) + ", \"" + failureMsg + "\")");
            }

            @Override
            public void videoDownloadListLoadedCompleted(String key, List<DownloadRequest> list) {
                // The requests are joined with spaces, so the printed list ends with one extra
                // space.
                StringBuilder text = new StringBuilder();
                for (DownloadRequest request : list) {
                    text.append(describe(request)).append(' ');
                }
                answer("videoDownloadListLoadedCompleted(" + key + ", " + list.size() + " item(s): " + text + ")");
            }

            @Override
            public void appDownloadListLoadedCompleted(String key, List<DownloadRequest> list) {
                answer("appDownloadListLoadedCompleted(" + key + ", " + list.size() + " item(s))");
            }

            @Override
            public void queryDownloadDetailInfoCompleted(String key, List<DownloadRequest> list) {
                answer("queryDownloadDetailInfoCompleted(" + key + ", " + list.size() + " item(s))");
            }

            @Override
            public void appUpgradeDownloadListLoadedCompleted(String key, List<DownloadRequest> list) {
                answer("appUpgradeDownloadListLoadedCompleted(" + key + ", " + list.size() + " item(s))");
            }
        });
        UnityCallback.setThorLauncherContentLoadCallback(new IThorLauncherContentLoadCallback() {
            @Override
            public void localLauncherMainTabLoadedCompleted(String key, int sourceType, MainList3DContent data) {
                answer("localLauncherMainTabLoadedCompleted(" + key + ", " + sourceType + ", " + data + ")");
            }

            @Override
            public void localLauncherModuleLoadedCompleted(String key, int sourceType, MainList3DContent data) {
                answer("localLauncherModuleLoadedCompleted(" + key + ", " + sourceType + ", " + data + ")");
            }

            @Override
            public void remoteLauncherMainTabLoadedCompleted(String key, int sourceType, MainList3DContent data) {
                answer("remoteLauncherMainTabLoadedCompleted(" + key + ", " + sourceType + ", " + data + ")");
            }

            @Override
            public void remoteLauncherModuleLoadedCompleted(String key, int sourceType, MainList3DContent data) {
                answer("remoteLauncherModuleLoadedCompleted(" + key + ", " + sourceType + ", " + data + ")");
            }

            @Override
            public void remoteLauncherListLoadedCompleted(String key, int sourceType, MainList3DContent data,
                    boolean hasMoreData) {
                answer("remoteLauncherListLoadedCompleted(" + key + ", " + sourceType + ", " + data + ", "
                        + hasMoreData + ")");
            }

            @Override
            public void localInstalledAppInfoLoadedCompleted(String key, List<LocalInstalledAppInfo> list) {
                // A null list is printed as 0 apps instead of being dereferenced.
                answer("localInstalledAppInfoLoadedCompleted(" + key + ", " + (list == null ? 0 : list.size())
                        + " app(s))");
            }

            @Override
            public void localInstalledAppInfoAdded(LocalInstalledAppInfo installedAppInfo) {
                answer("localInstalledAppInfoAdded(" + installedAppInfo.appPackageName + ")");
            }

            @Override
            public void localInstalledAppInfoRemoved(String packageName) {
                answer("localInstalledAppInfoRemoved(" + packageName + ")");
            }

            @Override
            public void appDetailInfoLoadedCompleted(String key, AppDetailInfo appDetailInfo) {
                // A null detail prints as null instead of a name.
                answer("appDetailInfoLoadedCompleted(" + key + ", "
                        + (appDetailInfo == null ? null : appDetailInfo.getName()) + ")");
            }

            @Override
            public void recommendDataLoadedCompleted(String key, LauncherRecommendData data) {
                answer("recommendDataLoadedCompleted(" + key + ")");
            }

            @Override
            public void appIconLocalPathLoadedCompleted(String packageName, String localPath) {
                answer("appIconLocalPathLoadedCompleted(" + packageName + ", " + localPath + ")");
            }
        });
        UnityCallback.setNetworkChangeCallback(new INetworkChangeCallback() {
            @Override
            public void networkChange(boolean isConnected, boolean isWifi) {
                answer("networkChange(isConnected=" + isConnected + ", isWifi=" + isWifi + ")");
            }
        });
    }

    /**
     * Summarises content as id, name and page item count, or "null", so that a missing tab can
     * still be printed.
     */
    private static String describe(VideoMainList3DContent content) {
        return content == null ? "null" : "{contentId=" + content.getContentId() + ", name=" + content.getContentName()
                + ", pages=" + content.getPageItemCount() + "}";
    }

    /**
     * Summarises a request as remote id, title, URL and download status, or "null" when the
     * callback received none.
     */
    private static String describe(DownloadRequest request) {
        return request == null ? "null" : "{remoteId=" + request.getRemoteId() + ", title=" + request.getTitle()
                + ", url=" + request.getUrl() + ", status=" + request.getDownloadStatus() + "}";
    }

    /**
     * The LinkedBlockingQueue hands lines from whatever thread calls back to the test thread that
     * polls in awaitAnswer.
     */
    private void answer(String line) {
        answers.add(line);
    }

    /** Lets the app's threads and main looper run until the next callback answer, and prints it. */
    private void awaitAnswer() throws InterruptedException {
        // 1000 rounds, each with a poll of up to 10 ms, give about ten seconds. Each round first
        // idles the main looper so that callbacks posted to the main thread can run.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String line = answers.poll(10, TimeUnit.MILLISECONDS);
            if (line != null) {
                print("callback " + line);
                return;
            }
        }
        // A timeout is printed rather than thrown, so the remaining steps still run.
        print("no answer within 10 s");
    }

    /**
     * The prefix makes these lines easy to pick out of the test runner's output.
     */
    private static void print(String line) {
        System.out.println("[unity] " + line);
    }
}
