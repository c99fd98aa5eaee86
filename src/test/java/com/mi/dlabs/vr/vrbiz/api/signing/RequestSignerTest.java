/*
 * Checks RequestSigner.sign against a SHA-1 digest computed here. The signed text is the
 * upper-case method, the URL's path alone with host and query dropped, the parameters in name
 * order as name=value, and the secret, all joined by '&'. The digest is written as 40 lowercase
 * hex digits.
 */
package com.mi.dlabs.vr.vrbiz.api.signing;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestSignerTest {

    @Test
    public void signatureIsLowercaseHexSha1OfSortedRequestParts() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        // b is added before a, yet the expected text lists a=1 first.
        params.put("b", "2");
        params.put("a", "1");
        byte[] digest = MessageDigest.getInstance("SHA1")
                .digest("GET&/v3/apps/detail&a=1&b=2&sec".getBytes("UTF-8"));
        String expected = String.format("%040x", new BigInteger(1, digest));
        assertEquals(expected, RequestSigner.sign("get", "http://host.example/v3/apps/detail?x=1", params, "sec"));
    }
}
