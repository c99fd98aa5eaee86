/*
 * Checks that getAccountInfo, for a saved login, fetches user 10001's card from the stub server.
 * It returns the name and the sized image URL and writes both back into the stored account.
 */
package com.mi.dlabs.vr.vrbiz.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.vrbiz.account.model.AccountInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VRAccountManagerTest {

    @Test
    public void accountInfoComesFromTheUserCardAndIsSaved() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts from reset shared state, so no earlier login lingers.
        SandboxStatics.reset(app);
        String server = StubServer.shared().baseUrl();
        VRAccountManager manager = VRAccountManager.getInstance();
        // Gives the manager a logged-in account, 10001, before the lookup.
        manager.saveLoginAccount("10001", "st-10001", "sec-10001", false);

        NamePair info = manager.getAccountInfo(app);

        // The nick falls back to aliasNick; the image URL gets the 320 size suffix.
        assertEquals("Sample User One", info.getFirst());
        // The expected URL is built from the same base URL, so the test holds whatever port the
        // stub server uses.
        assertEquals(server + "/img/avatar-10001_320.png", info.getSecond());
        AccountInfo2 saved = CommonUtils.getLoginAccount();
        assertEquals("Sample User One", saved.getAccountNick());
        assertEquals(server + "/img/avatar-10001_320.png", saved.getAccountImgUrl());
    }
}
