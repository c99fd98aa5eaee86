/*
 * Builds a V2 request for /v2/apps/detail with id=7 and channel=v1-2d and turns it into an OkHttp
 * Request through VRV2ApiCall. It then checks two things: the s query parameter equals a signature
 * recomputed here, and the HTTP method decides where the parameters go, the query for GET and a
 * form body for POST.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VRV2ApiCallTest {

    @Before
    public void setUp() {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
    }

    /**
     * prepareRequest must report success before buildHttpRequest is called; the method string is
     * passed through setPath.
     */
    private static Request build(String method) {
        ApiRequest<VRBaseResponse> request = new ApiRequestBuilder<VRBaseResponse>()
                .setServer(ServerVersion.SERVER_V2)
                .setPath(method)
                .setUrl("/v2/apps/detail")
                .addParam("id", "7")
                .addParam("channel", "v1-2d")
                .setResponseClass(VRBaseResponse.class)
                .build();
        VRV2ApiCall<VRBaseResponse> call = new VRV2ApiCall<VRBaseResponse>(request, null, null, 1);
        assertTrue(call.prepareRequest());
        return call.buildHttpRequest();
    }

    @Test
    public void signatureIsMd5OfHexOfSortedParamsWithKey() throws Exception {
        HttpUrl url = build("GET").url();
        List<String> pairs = new ArrayList<String>();
        // Every query parameter except s takes part, including any the call adds beyond id and
        // channel.
        for (String name : url.queryParameterNames()) {
            if (!"s".equals(name)) {
                pairs.add(name + "=" + url.queryParameter(name));
            }
        }
        // Pairs are sorted as whole "name=value" strings, so '=' counts: "g_p=..." sorts before
        // "g_pn=..." because '=' is below 'n'.
        Collections.sort(pairs);
        StringBuilder joined = new StringBuilder();
        for (String pair : pairs) {
            // Each pair is followed by '&', so the key comes right after the last '&'.
            joined.append(pair).append('&');
        }
        joined.append("YOUR_V2_SIGN_KEY");
        // Lowercase hex of the UTF-8 bytes, padded to two digits per byte so a leading zero byte
        // is kept; for example "a=1&" becomes "613d3126".
        String hex = String.format("%0" + (joined.toString().getBytes("UTF-8").length * 2) + "x",
                new BigInteger(1, joined.toString().getBytes("UTF-8")));
        // The MD5 of that hex text, written as 32 uppercase hex digits.
        String expected = String.format("%032X",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest(hex.getBytes("UTF-8"))));
        assertEquals(expected, url.queryParameter("s"));
    }

    @Test
    public void postMethodNotInternedStillSendsAFormBody() {
        // new String gives an equal but distinct object, so the call has to match the method by
        // value; with POST, id moves from the query into the form body.
        Request post = build(new String("POST"));
        assertEquals("POST", post.method());
        assertNull(post.url().queryParameter("id"));
        FormBody body = (FormBody) post.body();
        boolean found = false;
        for (int i = 0; i < body.size(); i++) {
            found |= "id".equals(body.name(i)) && "7".equals(body.value(i));
        }
        assertTrue(found);

        Request get = build("GET");
        assertEquals("GET", get.method());
        assertEquals("7", get.url().queryParameter("id"));
    }
}
