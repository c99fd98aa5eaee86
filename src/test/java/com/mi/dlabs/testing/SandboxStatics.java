package com.mi.dlabs.testing;

import android.content.Context;
import android.os.HandlerThread;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.app.util.LooperThread;
import com.mi.dlabs.component.carousel.BannerIndicateView;
import com.mi.dlabs.vr.bridgeforunity.callback.UnityCallback;
import com.mi.dlabs.vr.hulk.init.HulkEventHandler;
import com.mi.dlabs.vr.hulk.init.UpgradeChecker;
import com.mi.dlabs.vr.hulk.upgrade.UpgradeManager;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.account.dao.AccountDao;
import com.mi.dlabs.vr.vrbiz.api.VRRequestDispatcher;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.download.dao.DownloadRequestDao;
import com.mi.dlabs.vr.vrbiz.miservice.PushStatisticsManager;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * Robolectric keeps static state between the tests of one run, while each test starts with a new
 * main looper and a clock set back to its start. Statics then go stale: EventBus 2's main
 * poster stays "active" when a test ends before its queued message ran (later main-thread events
 * are never delivered), and ClickGuard's last tap time lies in the new clock's future. AppPaths
 * also keeps the first test's storage folder, so files of earlier tests would still be there.
 * ButterKnife's tap debounce stays off when its re-enabling post never ran; BannerIndicateView
 * keeps the dot sizes of the first test's density; the account and download-request tables keep
 * the first test's database, and the account manager, request dispatcher (with its signed-in
 * account), push manager and upgrade manager (first context, last check time) their first
 * instances, and the app's async thread keeps running the tasks an earlier test left on it. What
 * the application's start registers on EventBus stays registered after that test,
 * answering the events of tests that run without the application. This puts all of them back to a
 * fresh process's state; tests on a plain Application call it first.
 */
public final class SandboxStatics {

    private SandboxStatics() {
    }

    public static void reset(Context context) {
        try {
            // Tasks an earlier test left on the app's async thread end with it; this test gets its own.
            Field async = field(ScreenInfo.class, "asyncThread");
            if (async.get(null) != null) {
                Object queue = field(CommonUtils.class, "loop").get(async.get(null));
                ((HandlerThread) field(LooperThread.class, "thread").get(queue)).quitSafely();
                async.set(null, null);
            }
            // AppPaths reads the build flags from the app's preferences when it first loads.
            ScreenInfo.init(context);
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
            field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled")
                    .setBoolean(null, true);
            field(BannerIndicateView.class, "dotInterval").setInt(null, -1);
            field(BannerIndicateView.class, "viewWidth").setInt(null, -1);
            deleteContents(new File(AppPaths.rootDir));
            AccountDao.getInstance().deleteAll(false);
            DownloadRequestDao.getInstance().deleteAll(false);
            field(VRAccountManager.class, "instance").set(null, null);
            Field dispatcher = field(VRRequestDispatcher.class, "instance");
            if (dispatcher.get(null) != null) {
                ((HandlerThread) field(VRRequestDispatcher.class, "dispatcherThread").get(dispatcher.get(null))).quit();
                dispatcher.set(null, null);
            }
            for (Object started : new Object[] {HulkEventHandler.getInstance(), UpgradeChecker.getInstance(),
                    PushStatisticsManager.getInstance(), UnityCallback.getInstance()}) {
                if (EventBus.getDefault().isRegistered(started)) {
                    EventBus.getDefault().unregister(started);
                }
            }
            renew(PushStatisticsManager.class, "INSTANCE");
            renew(UpgradeManager.class, "instance");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void renew(Class<?> type, String instanceField) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        field(type, instanceField).set(null, constructor.newInstance());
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
