/*
 * Sends V2 requests through the app-wide VRRequestDispatcher to StubServer and checks both
 * outcomes. A known path succeeds with the detail of app 1001; an unknown path ends with
 * ApiError.HTTP_FAILED and no response. In both cases the callback must run on the main looper.
 * setUp installs a Logger that keeps every log line, and the success test reads the sent URL back
 * out of the dispatcher's log. tearDown clears the logger so later tests do not write into this
 * list.
 */
package com.mi.dlabs.vr.vrbiz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mi.dlabs.component.log.Logger;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequestBuilder;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.api.request.ServerVersion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VRRequestDispatcherTest {

    /**
     * Written from whatever thread logs and read by the test thread, hence copy-on-write.
     */
    private final List<String> logLines = new CopyOnWriteArrayList<String>();

    /** What reached the callback, and whether it ran on the main looper. */
    private static final class Result implements ResponseCallback<VRBaseResponse> {
        volatile boolean called;
        boolean onMain;
        boolean success;
        VRBaseResponse response;
        ApiError error;

        @Override
        public void onFinished(boolean success, VRBaseResponse response, ApiError error) {
            // Checked while the callback runs, so it records the thread the dispatcher delivered
            // on.
            this.onMain = Looper.myLooper() == Looper.getMainLooper();
            this.success = success;
            this.response = response;
            this.error = error;
            this.called = true;
        }
    }

    @Before
    public void setUp() {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
        StubServer.shared();
        Logger2.setLogger(new Logger() {
            @Override
            public void logError(String errorMsg, Throwable throwable) {
                logLines.add(errorMsg);
            }

            @Override
            public void log(String msg) {
                logLines.add(msg);
            }
        });
    }

    @After
    public void tearDown() {
        Logger2.setLogger(null);
    }

    /**
     * Sends a GET for the given path with the given id to the V2 server and returns once the
     * callback has run.
     */
    private static Result get(String path, String id) throws InterruptedException {
        Result result = new Result();
        VRRequestDispatcher.getInstance().execute(new ApiRequestBuilder<VRBaseResponse>()
                .setServer(ServerVersion.SERVER_V2)
                .setPath("GET")
                .setUrl(path)
                .addParam("id", id)
                .setResponseClass(VRBaseResponse.class)
                .setCallback(result)
                .build());
        // Up to 500 rounds of 20 ms, about 10 s; each round runs whatever has been posted to the
        // main looper, where the callback is delivered, and then sleeps so the request can
        // progress.
        for (int i = 0; i < 500 && !result.called; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no callback", result.called);
        return result;
    }

    @Test
    public void v2RequestReachesServerSignedAndResultComesBackOnMainThread() throws Exception {
        Result result = get("/v2/apps/detail", "1001");

        assertTrue(result.onMain);
        assertTrue(result.success);
        assertEquals(0, result.response.code);
        assertTrue(result.response.originalJsonStr.contains("Sample App 1"));
        HttpUrl sent = null;
        for (String line : logLines) {
            // The last log line naming this path wins, and the URL is the text after "GET ", so
            // parsing depends on that log format.
            if (line.startsWith("VRRequestDispatcher #") && line.contains("/v2/apps/detail")) {
                sent = HttpUrl.parse(line.substring(line.indexOf("GET ") + 4));
            }
        }
        assertNotNull(sent);
        // Rebuilds the origin from scheme, host and port to compare with baseUrl, so baseUrl must
        // have an explicit port and no trailing slash.
        assertEquals(StubServer.shared().baseUrl(), sent.scheme() + "://" + sent.host() + ":" + sent.port());
        // g_p, g_pn and g_t are added by the dispatcher on top of id, and s is the signature,
        // which must be 32 characters.
        assertEquals("android", sent.queryParameter("g_p"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.queryParameter("g_pn"));
        assertNotNull(sent.queryParameter("g_t"));
        assertEquals(32, sent.queryParameter("s").length());
    }

    @Test
    public void httpFailureComesBackAsError() throws Exception {
        Result result = get("/v2/apps/noSuchPath", "1001");

        assertTrue(result.onMain);
        assertFalse(result.success);
        assertNull(result.response);
        // assertSame requires the HTTP_FAILED constant itself, not merely an equal value.
        assertSame(ApiError.HTTP_FAILED, result.error);
    }
}
