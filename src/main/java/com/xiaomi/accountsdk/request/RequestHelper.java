/*
 * Static helpers that send HTTP requests through HttpRequester after adding to headers and
 * cookies. Most senders pass headers through addUserAgent, which adds a User-Agent built from the
 * application context and device info. They pass cookies through addFidNonce, which adds a signed
 * nonce when a deviceId is present. sendSignedRequest also encrypts parameter values, signs them
 * with the security key, decrypts the body and caches the decoded response before turning it into
 * a ResponseResult.
 */
package com.xiaomi.accountsdk.request;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.accountsdk.account.AccountSdkContext;
import com.xiaomi.accountsdk.utils.DefaultResponseCipher;
import com.xiaomi.accountsdk.utils.FidKeys;
import com.xiaomi.accountsdk.utils.FidNonce;
import com.xiaomi.accountsdk.utils.FidNonceProvider;
import com.xiaomi.accountsdk.utils.ParamMap;
import com.xiaomi.accountsdk.utils.ResponseCipher;
import com.xiaomi.accountsdk.utils.SignatureGenerator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper methods to send network requests.
 */
public class RequestHelper {

    /**
     * A null cipher is reported as CipherException, while a failed decryption becomes
     * InvalidResponseException with the cause kept.
     */
    private static String decrypt(String content, ResponseCipher cipher) throws CipherException,
            InvalidResponseException {
        if (cipher == null) {
            throw new CipherException("no invalid coder");
        }
        try {
            return cipher.decrypt(content);
        } catch (CipherException e) {
            throw new InvalidResponseException("failed to decrypt response", e);
        }
    }

    /**
     * Send a signed request.
     *
     * @param params       call params, when start with "_", value will be sent without encryption
     * @param securityKey  key used to generate signature and encrypt data
     * @return a decrypted response
     */
    public static ResponseResult sendSignedRequest(String serviceId, Map<String, String> params,
                                                   Map<String, String> cookies, boolean passToken, String securityKey, ResponseCipher cipher)
            throws CipherException, InvalidResponseException, IOException {
        // Headers start as null, so the only header sent is a User-Agent, and only when
        // addUserAgent can build one.
        Map<String, String> headers = addUserAgent(null);
        cookies = addFidNonce(cookies);
        // the given cipher is not used, a new one is built from the security key
        cipher = new DefaultResponseCipher(securityKey);
        if (cipher == null) {
            throw new CipherException("no invalid cypt coder");
        }
        // sign params
        HashMap<String, String> signedParams = new HashMap<String, String>();
        // Keys starting with an underscore keep their plain value, other values are encrypted, and
        // entries with a null key or value are dropped, so they are neither sent nor signed; for
        // example {_id: 7, pwd: x} becomes {_id: 7, pwd: encrypt(x)}.
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> entryIt = params.entrySet().iterator();
            while (entryIt.hasNext()) {
                Map.Entry<String, String> entry = entryIt.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    signedParams.put(key, key.startsWith("_") ? value : cipher.encrypt(value));
                }
            }
        }
        // The signature is computed over the already encrypted values using the method name GET,
        // and it is added last so it covers every other sent parameter.
        signedParams.put("signature",
                SignatureGenerator.generateSignature("GET", serviceId, signedParams, securityKey));

        HttpResponse response = HttpRequester.getAsString(serviceId, signedParams, headers, cookies, passToken, null);
        // A null response ends in IOException at the bottom, while a response with a null body is
        // an InvalidResponseException.
        if (response != null) {
            String body = response.getBody();
            if (body == null) {
                throw new InvalidResponseException("invalid response from server");
            }
            String content = decrypt(body, cipher);
            // Headers and cookies are copied from the raw response because the new HttpResponse is
            // built from the decrypted body alone.
            HttpResponse responseDecoded = new HttpResponse(content);
            responseDecoded.setHeaders(response.getHeaders());
            responseDecoded.setCookies(response.getCookies());
            // The decoded response is added to the ResponseCache singleton before it is converted
            // to a ResponseResult.
            ResponseCache.getInstance().add(responseDecoded);
            return HttpRequester.toResult(responseDecoded);
        }
        throw new IOException("no response from server");
    }

    public static HttpResponse sendRequest(String serviceId, Map<String, String> params,
                                           Map<String, String> cookies, boolean passToken) {
        // Shorthand that passes null headers and a null timeout.
        return sendRequestWithHeaders(serviceId, params, null, cookies, passToken, null);
    }

    public static HttpResponse sendRequestWithHeaders(String serviceId,
                                                      Map<String, String> params, Map<String, String> headers,
                                                      Map<String, String> cookies, boolean passToken, Integer timeout) {
        // A null headers or cookies map can come back null when nothing is added, and
        // HttpRequester receives it as is.
        headers = addUserAgent(headers);
        cookies = addFidNonce(cookies);
        return HttpRequester.getAsString(serviceId, params, headers, cookies, passToken, timeout);
    }

    public static SimpleResponse sendBasicRequest(String url, Map<String, String> client,
                                                  Map<String, String> server) {
        // addFidNonce(null) returns null, so no cookies map is passed here.
        Map<String, String> headers = addUserAgent(null);
        return HttpRequester.getAsBasic(url, null, addFidNonce(null), headers);
    }

    public static ResponseResult sendPassportRequest(String url, Map<String, String> headers,
                                                     Map<String, String> query, boolean autoUpdatePassToken) {
        Map<String, String> userAgentHeaders = addUserAgent(null);
        return HttpRequester.getAsMap(url, headers, addFidNonce(null), userAgentHeaders, true);
    }

    public static HttpResponse sendRequestDefault(String serviceId, Map<String, String> params,
                                                  Map<String, String> cookies, boolean post) {
        // Passes null headers, form values and timeout, with the post flag forwarded unchanged.
        return sendRequestFull(serviceId, params, null, cookies, null, post, null);
    }

    public static HttpResponse sendRequestFull(String serviceId, Map<String, String> params,
                                               Map<String, String> headers, Map<String, String> cookies, Map<String, String> formValues,
                                               boolean post, Integer timeoutInMillis) {

        headers = addUserAgent(headers);
        cookies = addFidNonce(cookies);
        return HttpRequester.requestAsString(serviceId, params, headers, cookies, formValues, post, timeoutInMillis);
    }

    public static ResponseResult sendAsyncRequest(String url, Map<String, String> headers,
                                                  Map<String, String> query, boolean autoUpdatePassToken) {
        Map<String, String> userAgentHeaders = addUserAgent(null);
        // Unlike sendPassportRequest, the query map goes through addFidNonce and is passed on,
        // rather than null.
        return HttpRequester.postAsMap(url, headers, addFidNonce(query), userAgentHeaders, true);
    }

    /**
     * Adds fidNonce and fidNonceSign only when the map holds a deviceId and neither key yet, so
     * {deviceId: d} gains both keys while {deviceId: d, fidNonce: n} comes back unchanged. The
     * caller's map is never modified, because a HashMap copy is made before inserting. A null map,
     * a null nonce or an empty value returns the input as is.
     */
    static Map<String, String> addFidNonce(Map<String, String> headers) {
        // fidNonce & fidNonceSign
        FidNonceProvider provider = new FidNonceProvider();
        if (headers != null && headers.containsKey("deviceId")
                && !headers.containsKey("fidNonce") && !headers.containsKey("fidNonceSign")) {
            FidNonce nonceData;
            if ((nonceData = FidNonceProvider.create(FidKeys.DEFAULT)) != null) {
                // Both values must be non-empty; otherwise nothing is added, so one key is never
                // sent without the other.
                if (!TextUtils.isEmpty(nonceData.nonce) && !TextUtils.isEmpty(nonceData.sign)) {
                    headers = new HashMap<String, String>(headers);
                    headers.put("fidNonce", nonceData.nonce);
                    headers.put("fidNonceSign", nonceData.sign);
                }
            }
        }
        return headers;
    }

    /**
     * Adds a User-Agent only when an application context exists, no User-Agent is present and the
     * device info is valid; otherwise the input, including null, is returned unchanged. Unlike
     * addFidNonce, a given map is modified in place, and a new ParamMap is created only when the
     * input is null.
     */
    static Map<String, String> addUserAgent(Map<String, String> headers) {
        Application app = AccountSdkContext.getApplicationContext();
        if (app != null && (headers == null || !headers.containsKey("User-Agent"))) {
            String deviceInfo = AccountSdkContext.getDeviceInfo();
            if (!com.xiaomi.accountsdk.utils.UserAgent.isInvalid(deviceInfo)) {
                if (headers == null) {
                    headers = new ParamMap<String, String>();
                }
                com.xiaomi.accountsdk.utils.UserAgent userAgent = new com.xiaomi.accountsdk.utils.UserAgent(app, deviceInfo);
                headers.put("User-Agent", userAgent.build());
            }
        }

        return headers;
    }
}
