/*
 * Checks V3 signed calls in two setups. For the refresh tests, setUp starts a local HTTP server on
 * a free port and signs in as "demo". It then builds a RequestDispatcher whose OkHttp client sends
 * every request to that server, and counts account-status broadcasts from that point on. The tests
 * read tokensSeen and the broadcast count to tell how many tries were made and with which token.
 * The first test instead goes through the app-wide VRRequestDispatcher to StubServer.
 */
package com.mi.dlabs.vr.vrbiz.api;

import static com.mi.dlabs.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.stubserver.StubServer;
import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.vrbiz.account.LoginCallback;
import com.mi.dlabs.vr.vrbiz.account.VRAccountManager;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.api.request.ApiError;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequest;
import com.mi.dlabs.vr.vrbiz.api.request.ApiRequestBuilder;
import com.mi.dlabs.vr.vrbiz.api.request.ResponseCallback;
import com.mi.dlabs.vr.vrbiz.api.request.ServerVersion;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.accountsdk.account.data.MetaLoginData;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Signed-in (V3) calls: one against the stand-in server, and calls that the test's own small
 * server answers with 401 for an expired service token (it decides by the serviceToken cookie;
 * the client's requests are sent to it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignedCallTest {

    /**
     * Created fresh for each test and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Every serviceToken value the server received, in arrival order; copy-on-write because the
     * server's handler thread adds while the test thread reads.
     */
    private final List<String> tokensSeen = new CopyOnWriteArrayList<>();
    /**
     * The token from sign-in; volatile because it is written on the test thread and read on the
     * server's handler thread.
     */
    private volatile String expiredToken;
    /**
     * When true the server rejects every request, whatever token it carries.
     */
    private volatile boolean everyTokenExpired;
    /**
     * The dispatcher under test for the refresh cases, wired to the local server in setUp.
     */
    private RequestDispatcher dispatcher;
    /**
     * Counts broadcasts received after setUp zeroes it.
     */
    private final AtomicInteger statusBroadcasts = new AtomicInteger();

    /**
     * Callback holder; called is volatile and set last, so once the test sees it true, the fields
     * written before it are visible too.
     */
    private static final class Result implements ResponseCallback<VRBaseResponse> {
        volatile boolean called;
        boolean success;
        VRBaseResponse response;
        ApiError error;

        @Override
        public void onFinished(boolean success, VRBaseResponse response, ApiError error) {
            this.success = success;
            this.response = response;
            this.error = error;
            this.called = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SandboxStatics.reset(app);
        // Port 0 lets the system pick a free port, which is read back later from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            String token = "";
            // A missing Cookie header gives null, hence the empty list below; with several cookies
            // or pairs the last serviceToken wins, and a request without one records "".
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            for (String cookie : cookies == null ? java.util.Collections.<String>emptyList() : cookies) {
                for (String pair : cookie.split(";")) {
                    if (pair.trim().startsWith("serviceToken=")) {
                        token = pair.trim().substring("serviceToken=".length());
                    }
                }
            }
            tokensSeen.add(token);
            // Example: with everyTokenExpired false, a request carrying the sign-in token gets
            // status 401 and body code 401, while any other token gets 200 and code 0.
            boolean expired = everyTokenExpired || token.equals(expiredToken);
            byte[] body = (expired ? "{\"code\":401,\"msg\":\"expired\"}" : "{\"code\":0,\"msg\":\"ok\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The body length is given before writing, so the response is sent with a fixed length
            // that must match the bytes written.
            exchange.sendResponseHeaders(expired ? 401 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        // Signs in through the sign-in stand-in (stubs/accounts.json); its token is the expired one.
        final boolean[] loggedIn = new boolean[1];
        // Only onLoginSuccess sets the flag that setUp waits for; the other outcomes leave it
        // false.
        VRAccountManager.getInstance().loginWithLocalAccount("demo", "demo-pass", null, null, app, new LoginCallback() {
            @Override
            public void onNeedStep2(MetaLoginData metaLoginData, String step1Token, String userId) {
            }

            @Override
            public void onLoginSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void onCaptchaRequired(String captchaUrl) {
            }

            @Override
            public void onNeedNotification(String notificationUrl) {
            }

            @Override
            public void onLoginFailed(String text) {
            }
        });
        waitFor(() -> loggedIn[0]);
        // Recorded after sign-in, so the server rejects exactly the token the account was given.
        expiredToken = CommonUtils.getLoginAccount().getServiceToken();

        final int port = server.getAddress().getPort();
        // The interceptor keeps path and query and only swaps scheme, host and port, so every call
        // of this dispatcher lands on the local server whatever server it was built for.
        OkHttpClient toTestServer = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build())
                .build())).build();
        DispatcherThread thread = new DispatcherThread();
        thread.start();
        // Results are posted through a handler on the main looper; the dispatcher is given the
        // signed-in account before any call is made.
        dispatcher = new RequestDispatcher(thread, new Handler(Looper.getMainLooper()), toTestServer);
        dispatcher.onAccountUpdated(CommonUtils.getLoginAccount());

        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statusBroadcasts.incrementAndGet();
            }
        }, new IntentFilter("action_vr_account_status_changed"));
        // Running the main looper first delivers any broadcast still pending from sign-in, so
        // zeroing the counter afterwards leaves only broadcasts caused by the test's calls.
        ShadowLooper.idleMainLooper();
        statusBroadcasts.set(0);
        // The token counts as stale once 20 s have passed since it was set.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Runs the detail request on the local dispatcher and returns once its callback has run.
     */
    private Result call() throws Exception {
        Result result = new Result();
        dispatcher.execute(detail(result));
        waitFor(() -> result.called);
        return result;
    }

    /**
     * Builds a GET to /v3/apps/detail with id=1001 for the V3 server; the HTTP method is passed
     * through setPath.
     */
    private static ApiRequest<VRBaseResponse> detail(Result result) {
        return new ApiRequestBuilder<VRBaseResponse>()
                .setServer(ServerVersion.SERVER_V3)
                .setPath("GET")
                .setUrl("/v3/apps/detail")
                .addParam("id", "1001")
                .setResponseClass(VRBaseResponse.class)
                .setCallback(result)
                .build();
    }

    @Test
    public void signedCallIsAnsweredByTheStandInServer() throws Exception {
        // This test uses the app-wide VRRequestDispatcher, not the redirected one built in setUp,
        // so the request goes to StubServer and its detail for app 1001.
        StubServer.shared();
        Result result = new Result();
        VRRequestDispatcher.getInstance().execute(detail(result));
        waitFor(() -> result.called);

        assertTrue(result.success);
        assertTrue(result.response.originalJsonStr.contains("Sample App 1"));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRepeated() throws Exception {
        // Trace: the first try sends the sign-in token and gets 401, the dispatcher gets a new
        // token and repeats, and the second try gets 200, so two tokens are seen.
        Result result = call();

        assertTrue(result.success);
        assertEquals(2, tokensSeen.size());
        assertEquals(expiredToken, tokensSeen.get(0));
        String newToken = tokensSeen.get(1);
        assertNotEquals(expiredToken, newToken);
        // The new token's prefix carries user id 10001, the id of the account signed in as "demo".
        assertTrue(newToken.startsWith("st-10001-"));
        assertEquals(newToken, CommonUtils.getLoginAccount().getServiceToken());
        // A refresh that ends in success sends no status broadcast.
        assertEquals(0, statusBroadcasts.get());
    }

    @Test
    public void afterThreeRetriesTheAccountStatusIsBroadcast() throws Exception {
        everyTokenExpired = true;
        Result result = call();

        assertFalse(result.success);
        // The broadcast may arrive after the callback, so the test waits for it instead of reading
        // it at once.
        waitFor(() -> statusBroadcasts.get() == 1);
        // The first try and three retries; only the first retry refreshed the token.
        assertEquals(4, tokensSeen.size());
        assertEquals(expiredToken, tokensSeen.get(0));
        assertNotEquals(expiredToken, tokensSeen.get(1));
        // Entries 1 to 3 carry the same refreshed token, so the later retries reused it instead of
        // fetching another.
        assertEquals(tokensSeen.get(1), tokensSeen.get(3));
    }
}
