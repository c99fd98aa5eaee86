package com.mi.dlabs.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mi.dlabs.vr.vrbiz.api.VRRequestDispatcher;
import com.mi.dlabs.vr.vrbiz.executor.AsyncExecutors;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;


import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A test's screens: opened as the system would, and ended (through onDestroy) when the test ends,
 * once their loads have settled, so that none stays subscribed on EventBus or goes on loading into
 * a later test.
 */
public final class Screens extends ExternalResource {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Creates, starts and resumes the screen. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return add(Robolectric.buildActivity(type, intent)).setup().get();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Ends the screen of this controller with the others, whatever state the test leaves it in. */
    public <T extends Activity> ActivityController<T> add(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Runs the main looper until the condition holds; fails when it still does not after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    @Override
    protected void after() {
        try {
            settle();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, five seconds at most, until no request runs, the app's pools have no work and the main
     * looper has nothing due: a reply that came later would start the next step of a load, such as
     * the category request after the operation list, in the next test.
     */
    private static void settle() throws Exception {
        Field pools = AsyncExecutors.class.getDeclaredField("pools");
        pools.setAccessible(true);
        Dispatcher http = VRRequestDispatcher.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0, quiet = 0; i < 250 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = http.runningCallsCount() + http.queuedCallsCount() > 0;
            for (ThreadPoolExecutor pool : (ThreadPoolExecutor[]) pools.get(null)) {
                busy |= pool != null && pool.getActiveCount() + pool.getQueue().size() > 0;
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }
}
