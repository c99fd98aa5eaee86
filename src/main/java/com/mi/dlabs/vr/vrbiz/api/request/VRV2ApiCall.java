/*
 * Runs a call whose parameters are signed with a fixed key instead of a session. prepareRequest
 * adds the common parameters, sorts them, appends the signature as parameter s and builds the URL.
 * handleResponse parses the plain JSON body into result and hands the call to CallDelivery on
 * every path.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import android.os.SystemClock;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.codec.encoding.ByteEncoder;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class VRV2ApiCall<T extends VRBaseResponse> extends ApiCall<T> {

	public VRV2ApiCall(ApiRequest<T> apiRequest, CallQueue callQueue,
			CallDelivery callDelivery, long callId) {
		super(apiRequest, callQueue, callDelivery, callId);
	}

	@Override
	public final boolean prepareRequest() {
		// Copies the request's params into a new list so that appendCommonParams and the sort do
		// not alter the ApiRequest's own list. This method always returns true.
		final List<NameValuePair> params = apiRequest.getParams();
		List<NameValuePair> allParams = new ArrayList<NameValuePair>(6);
		if (params != null && !params.isEmpty()) {
			allParams.addAll(params);
		}
		allParams = appendCommonParams(allParams);
		// The signature is computed before s is added, so s is not part of what it covers.
		String signature = signParams(allParams, "YOUR_V2_SIGN_KEY");
		allParams.add(new BasicNameValuePair("s", signature));
		this.params = allParams;
		this.url = String.format("%s%s", ApiCall.getBaseUrl(isRetryable()), apiRequest.getUrl());
		return true;
	}

	@Override
	public final void handleResponse() {
		if (response != null) {
			if (response.isSuccessful()) {
				try {
					// Reads the whole body as a string, which OkHttp allows only once.
					final String result = response.body().string();
					Logger2.info("VRV2ApiCall #" + callId + " " + result);
					// A JSON body of null yields a null result, so the next line throws into the
					// catch below and sets HTTP_FAILED.
					this.result = getGson().fromJson(result, apiRequest.getResponseClass());
					this.result.originalJsonStr = result;
					final long dt = SystemClock.elapsedRealtime() - startTime;
					Logger2.info("VRV2ApiCall #" + callId + " " + dt + "ms");
					callDelivery.deliver(this);
					return;
				} catch (Exception e) {
					final long dt = SystemClock.elapsedRealtime() - startTime;
					Logger2.error("VRV2ApiCall #" + callId + " " + dt + "ms "
							+ StorageUtils.getStackTraceString(e));
					this.error = ApiError.HTTP_FAILED;
				}
			} else {
				// No error is set for a non-2xx status; dispatchResult reports HTTP_FAILED from
				// the response itself.
				final long dt = SystemClock.elapsedRealtime() - startTime;
				Logger2.info("VRV2ApiCall #" + callId + " " + dt + "ms status code="
						+ response.code());
			}
		} else {
			if (failure != null) {
				Logger2.error("VRV2ApiCall #" + callId, failure);
			}
		}
		callDelivery.deliver(this);
	}
	
	/**
	 * Sorts the given list in place by name and joins it as name=value with &. It then appends
	 * &key and returns the md5 of the ByteEncoder form of the UTF-8 bytes. For a=1 and b=2 with
	 * key K the hashed input is a=1&b=2&K; an empty list gives &K.
	 */
	private static String signParams(List<NameValuePair> params, String signKey) {
		Collections.sort(params, new NameValuePairComparator());
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (NameValuePair pair : params) {
			if (!first) {
				sb.append("&");
			}
			sb.append(pair.getName()).append("=").append(pair.getValue());
			first = false;
		}
		sb.append("&").append(signKey);
		final byte[] rawData = CommonUtils.getUtf8Bytes(sb.toString());
		return CommonUtils.md5(new String(ByteEncoder.encode(rawData)));
	}
}
