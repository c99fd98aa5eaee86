package com.mi.dlabs.stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener (pom.xml): binds the stand-in server to the reserved vr.server port
 * before the first test, so no test's own loopback server can take that port first. Tests then
 * reach it through StubServer.shared().
 */
public class StartListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        StubServer.shared();
    }
}
