/*
 * Feeds a check reply straight into CheckInstalledAppResultHandler for user 10001 and waits until
 * LocalInstalledAppCheckedInfoManager reports the package as checked.
 */
package com.mi.dlabs.vr.vrbiz.app;

import static org.junit.Assert.assertTrue;

import com.mi.dlabs.testing.SandboxStatics;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalInstalledAppCheckedInfoManagerTest {

    @Test
    public void anAppTheServerCheckedCountsAsChecked() throws Exception {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        LocalInstalledAppCheckedInfoManager manager = LocalInstalledAppCheckedInfoManager.getInstance();
        AppInstalledItem item = new AppInstalledItem();
        // nanoTime makes the package name new on each run, so a row stored earlier cannot make the
        // check pass before this reply is handled.
        item.packageName = "com.example.checked" + System.nanoTime();
        item.remoteId = 1001;

        // what a check reply does: the rows are stored, and the stored change reaches the manager
        new CheckInstalledAppResultHandler(manager, "10001").onCheckInstalledApp(true, Collections.singletonList(item));
        // Polls up to 250 times at 20 ms, about 5 s, because the stored change reaches the manager
        // after the handler call returns.
        for (int i = 0; i < 250 && !manager.isInstalledAppChecked(item.packageName); i++) {
            Thread.sleep(20);
        }
        assertTrue(manager.isInstalledAppChecked(item.packageName));
        assertTrue(manager.hasCheckedInstalledApp());
    }
}
