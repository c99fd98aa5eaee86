/*
 * The first test builds a zip holding only assets/SDK_TYPE and loads it into a new AssetManager by
 * reflection. It hands ScreenInfo a context wrapper that returns those assets, then checks the
 * intent launchUnityLauncher starts. The second test runs both Unity activity classes through a
 * full lifecycle with an extra pause and resume. It checks that the brightness mode and level set
 * beforehand are still there after destroy.
 */
package com.mi.dlabs.vr.hulk.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.hulk.unity.HulkVrUnityPlayerActivity;
import com.mi.dlabs.vr.hulk.unity.MyGoogleUnityActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A build whose SDK_TYPE asset says "CB" (Cardboard) opens the Google VR activity. The launcher
 * reads the asset once per process, so this test runs in its own sandbox (its own instrumented
 * package) and gives the app context an asset file of its own before the launcher is first used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.mi.dlabs.vr.hulk.jump")
public class UnityPlayerLauncherTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void cardboardSdkTypeOpensTheGoogleActivity() throws Exception {
        // Built in the temporary folder, which the rule deletes after the test.
        File apk = temp.newFile("cb-assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/SDK_TYPE"));
            zip.write("CB\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // AssetManager's no-argument constructor and addAssetPath are hidden platform API, so both
        // are reached by reflection; addAssetPath adds the zip as a source of assets.
        final AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        Application app = RuntimeEnvironment.getApplication();
        // getApplicationContext returns the wrapper itself, so code that takes the application
        // context from what ScreenInfo.init receives still gets the custom assets instead of the
        // real application's.
        ScreenInfo.init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });

        // Launched from the application, so the started intent is recorded on the application's
        // shadow.
        UnityPlayerLauncher.launchUnityLauncher(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyGoogleUnityActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("EXTRA_IS_USE_CARDBOARD", false));
        assertTrue(started.getBooleanExtra("EXTRA_IS_SHOW_LAUNCHER", false));
    }

    @Test
    public void unityScreensGiveBackThePhonesBrightnessAfterAPauseAndResume() throws Exception {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // The mode and level are set again at the top of each pass, so the second activity is not
        // judged on what the first left behind.
        for (Class<? extends Activity> screen : Arrays.asList(HulkVrUnityPlayerActivity.class, MyGoogleUnityActivity.class)) {
            Settings.System.putInt(settings, "screen_brightness_mode", 1);
            Settings.System.putInt(settings, "screen_brightness", 100);
            // setup() brings the activity to resumed; the extra pause and resume cover the pause
            // path, and the assertions run only after the full teardown.
            Robolectric.buildActivity(screen).setup().pause().resume().pause().stop().destroy();
            assertEquals(screen.getSimpleName(), 1, Settings.System.getInt(settings, "screen_brightness_mode"));
            assertEquals(screen.getSimpleName(), 100, Settings.System.getInt(settings, "screen_brightness"));
        }
    }
}
