/*
 * Feeds intents to HulkJumpActivity and checks where it sends them. dispatch creates the activity
 * with the intent, requires it to be finishing after onCreate, and returns the next activity it
 * started. A jump action goes to the main action, carrying the jump data and a from-jump flag, and
 * resolves to HulkMainActivity. A viewed file URI or a video-play link goes to GuideActivity with
 * the path or link in EXTRA_HANDLE_LOCAL_PATH.
 */
package com.mi.dlabs.vr.hulk.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.mi.dlabs.testing.Screens;
import com.mi.dlabs.vr.hulk.main.GuideActivity;
import com.mi.dlabs.vr.hulk.main.HulkMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HulkJumpActivityTest {

    @Rule
    public final Screens screens = new Screens();

    private Intent dispatch(Intent incoming) {
        HulkJumpActivity jump = screens.add(Robolectric.buildActivity(HulkJumpActivity.class, incoming)).create().get();
        // Only create() has run, so the activity must have called finish during onCreate.
        assertTrue(jump.isFinishing());
        return shadowOf(jump).getNextStartedActivity();
    }

    @Test
    public void jumpActionOpensTheMainScreenWithTheJumpData() {
        String data = "{\"action\":\"detail\",\"type\":\"video\",\"contentId\":7}";
        Intent main = dispatch(new Intent("com.mi.dlabs.vr.vrbiz.intent.action.jump").putExtra("EXTRA_JUMP_DATA", data));

        assertEquals("com.mi.dlabs.vr.vrbiz.intent.action.main", main.getAction());
        assertTrue(main.getBooleanExtra("EXTRA_IS_FROM_JUMP", false));
        assertEquals(data, main.getStringExtra("EXTRA_JUMP_DATA"));
        // The forwarded intent carries an action and no component, so it is resolved through the
        // package manager to see which activity the manifest maps it to.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(HulkMainActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void viewedVideoFilesAndLinksGoToTheGuideWithTheirPath() {
        Intent file = dispatch(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Movies/a.mp4")));
        assertEquals(GuideActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("/sdcard/Movies/a.mp4", file.getStringExtra("EXTRA_HANDLE_LOCAL_PATH"));

        Intent link = dispatch(new Intent("duokan.intent.action.VIDEO_PLAY", Uri.parse("http://video.example/v/b.mp4")));
        assertEquals("http://video.example/v/b.mp4", link.getStringExtra("EXTRA_HANDLE_LOCAL_PATH"));
    }
}
