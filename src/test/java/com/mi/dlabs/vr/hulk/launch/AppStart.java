package com.mi.dlabs.vr.hulk.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.vrbiz.main.fragment.LaunchFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start command (not a test: its name keeps it out of the default run). Starts the local
 * stand-in server, boots the app through its manifest as a phone would (the manifest's
 * Application, then the MAIN/LAUNCHER activity, then the screen it starts), runs the main looper
 * until that first screen has loaded, prints the screen's visible texts and writes
 * target/app-start.png.
 * <p>
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Rule
    public final Screens screens = new Screens();

    @BeforeClass
    public static void startServer() {
        // Before the Application is created, so every request of the app finds the server.
        System.out.println("Stand-in server: " + StubServer.shared().baseUrl());
    }

    @Test
    public void start() throws Exception {
        // A phone with its storage in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Intent launcherIntent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = screens.add(Robolectric.buildActivity(
                Class.forName(launcherIntent.getComponent().getClassName()).asSubclass(Activity.class),
                launcherIntent)).setup().get();
        System.out.println("Launcher: " + launcher.getClass().getName());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = screens.add(Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)).setup().get();
        System.out.println("First screen: " + screen.getClass().getName());

        View decor = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        long stableSince = System.currentTimeMillis();
        long deadline = stableSince + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            List<String> now = new ArrayList<String>();
            collectTexts(decor, now);
            if (!now.equals(texts)) {
                texts = now;
                stableSince = System.currentTimeMillis();
            } else if (!splashShowing(screen) && System.currentTimeMillis() - stableSince > 2000) {
                break;
            }
        }

        // A phone's window reserves the status and navigation bars; the host dispatches no insets.
        Resources res = screen.getResources();
        int top = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        int bottom = res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, top, 0, bottom)).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        texts.clear();
        collectTexts(decor, texts);

        System.out.println("Visible texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        for (Intent started = shadowOf(screen).getNextStartedActivity(); started != null;
                started = shadowOf(screen).getNextStartedActivity()) {
            System.out.println("Also started: " + (started.getComponent() != null
                    ? started.getComponent().getClassName() : started.getAction()));
        }

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static boolean splashShowing(Activity screen) {
        return screen instanceof FragmentActivity && ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(LaunchFragment.class.getName()) != null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Pages of the other tabs are laid out beside the screen; only what lies on it counts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
