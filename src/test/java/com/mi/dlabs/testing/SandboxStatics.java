package com.mi.dlabs.testing;

import android.content.Context;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * Robolectric keeps static state between the tests of one run, while each test starts with a new
 * main looper and a clock set back to its start. Two statics then go stale: EventBus 2's main
 * poster stays "active" when a test ends before its queued message ran (later main-thread events
 * are never delivered), and ClickGuard's last tap time lies in the new clock's future. AppPaths
 * also keeps the first test's storage folder, so files of earlier tests would still be there. This
 * puts all three back to a fresh device's state.
 */
public final class SandboxStatics {

    private SandboxStatics() {
    }

    public static void reset(Context context) {
        // AppPaths reads the build flags from the app's preferences when it first loads.
        ScreenInfo.init(context);
        try {
            Object poster = field(EventBus.class, "mainThreadPoster").get(EventBus.getDefault());
            Field active = field(poster.getClass(), "handlerActive");
            Object queue = field(poster.getClass(), "queue").get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            synchronized (poster) {
                while (poll.invoke(queue) != null) {
                    // drop posts that belonged to the previous test
                }
                active.setBoolean(poster, false);
            }
            field(Class.forName("com.mi.dlabs.app.click.ClickGuard"), "lastClickTime")
                    .setLong(null, -500L);
            deleteContents(new File(AppPaths.rootDir));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
