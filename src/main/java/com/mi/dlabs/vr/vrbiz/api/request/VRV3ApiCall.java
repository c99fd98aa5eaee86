/*
 * Runs a call whose parameters are transformed and signed per session by the ServerCallModifier
 * the RequestManager currently holds. The response body goes back through that modifier before
 * JSON parsing. An HTTP 401, or a parsed result whose code is 401, makes the call resubmit itself
 * to the RequestManager, up to three times. After that it asks the RequestManager to report the
 * expired token instead. retryCount lives on this object, so resubmitting the same instance keeps
 * counting.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import android.os.SystemClock;

import com.google.gson.JsonParseException;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.RequestManager;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public final class VRV3ApiCall<T extends VRBaseResponse> extends ApiCall<T> {

	private int retryCount;

	private RequestManager sessionManager;

	public VRV3ApiCall(RequestManager sessionManager, ApiRequest<T> apiRequest, CallQueue callQueue,
			CallDelivery callDelivery, long callId) {
		super(apiRequest, callQueue, callDelivery, callId);
		this.retryCount = 0;
		this.sessionManager = sessionManager;
	}

	@Override
	public final boolean prepareRequest() {
		boolean ready = false;
		// With no credential holder, the call is not prepared and NO_SIGNATURE is left for
		// dispatchResult.
		final ServerCallModifier serverCallModifier = this.sessionManager
				.getCredentialHolder();
		if (serverCallModifier == null) {
			this.error = ApiError.NO_SIGNATURE;
			return ready;
		}
		List<NameValuePair> allParams = new ArrayList<NameValuePair>(6);
		final List<NameValuePair> params = apiRequest.getParams();
		if (params != null && !params.isEmpty()) {
			allParams.addAll(params);
		}
		allParams = appendCommonParams(allParams);
		// getPath is passed as the HTTP method for signing, and isRetryable as the forceHttp flag
		// for the base URL.
		SignedRequest signedRequest = serverCallModifier.buildSignedRequest(
				getPath(), apiRequest.getUrl(), allParams,
				isRetryable());
		if (signedRequest.success) {
			this.url = signedRequest.url;
			this.params = signedRequest.params;
			ready = true;
		} else {
			this.error = ApiError.SIGN_FAILED;
		}
		return ready;
	}

	@Override
	public final void handleResponse() {
		if (response != null) {
			// The holder is fetched afresh here rather than kept from prepareRequest.
			final ServerCallModifier serverCallModifier = this.sessionManager
					.getCredentialHolder();
			// A non-2xx status or a missing holder skips decoding. Unless a 401 retry is
			// submitted, the call is delivered with no error set. dispatchResult then reports
			// HTTP_FAILED for a non-2xx status, or NO_RESPONSE for a 2xx status with no holder,
			// because result is still null.
			if (!response.isSuccessful() || serverCallModifier == null) {
				final long dt = SystemClock.elapsedRealtime() - startTime;
				Logger2.info("VRV3ApiCall #" + callId + " " + dt
						+ "ms, status code=" + response.code());
				if (serverCallModifier == null) {
					Logger2.info("VRV3ApiCall #" + callId
							+ " server call modifier is null");
				}
				if (!retryOnUnauthorized()) {
					callDelivery.deliver(this);
				}
				return;
			}
			DecryptResult decryptResult = null;
			try {
				// bytes() reads the whole body once. A decrypt failure sets DECRYPT_FAILED and
				// delivers without any retry check.
				decryptResult = serverCallModifier.decrypt(this.response.body().bytes());
				if (decryptResult.success) {
					this.result = getGson().fromJson(decryptResult.plaintext,
							apiRequest.getResponseClass());
					this.result.originalJsonStr = decryptResult.plaintext;
					final long dt = SystemClock.elapsedRealtime() - startTime;
					Logger2.info("VRV3ApiCall #" + callId + " " + dt + "ms");
					// A 2xx body whose own code is 401 still triggers a retry; this attempt is
					// delivered only when no resubmission was accepted.
					if (!retryOnUnauthorized()) {
						callDelivery.deliver(this);
					}
				} else {
					final long dt = SystemClock.elapsedRealtime() - startTime;
					Logger2.info("VRV3ApiCall #" + callId + " " + dt
							+ "ms decryption failed");
					this.error = ApiError.DECRYPT_FAILED;
					callDelivery.deliver(this);
				}
			} catch (Exception e) {
				final long dt = SystemClock.elapsedRealtime() - startTime;
				Logger2.error("VRV3ApiCall #" + callId + " " + dt + "ms "
						+ StorageUtils.getStackTraceString(e));
				// Every exception here ends as DECRYPT_FAILED, including a JSON parse error or a
				// null result from fromJson failing at originalJsonStr; only parse errors also log
				// the plaintext.
				if (e instanceof JsonParseException) {
					String decryptString = "null";
					if (decryptResult != null && decryptResult.plaintext != null) {
						decryptString = decryptResult.plaintext;
					}
					Logger2.error("VRV3ApiCall #" + callId
							+ " response parse failed : " + decryptString);
				}
				this.error = ApiError.DECRYPT_FAILED;
				callDelivery.deliver(this);
			}
		} else {
			if (failure != null) {
				Logger2.error("VRV3ApiCall #" + callId, failure);
			}
			callDelivery.deliver(this);
		}
	}

	/**
	 * Because && binds tighter than ||, either a 401 status or a parsed result code of 401
	 * qualifies. Returns true only when submit accepted the resubmission, and the caller then
	 * skips delivery for this attempt.
	 */
	private boolean retryOnUnauthorized() {
		boolean retrying = false;
		if (response != null && response.code() == 401 || result != null && result.code == 401) {
			Logger2.info("VRV3ApiCall #" + callId
					+ " hit 401 (service token expired) from server");
			// A retryCount of 0, 1 or 2 each allow one resubmission, so at most three retries
			// follow the first attempt; at 3, the method returns false and the caller delivers the
			// 401 outcome.
			if (retryCount < 3) {
				retryCount++;
				Logger2.info("VRV3ApiCall #" + callId + " queue call, retry "
						+ retryCount + " times");
				retrying = this.sessionManager
						.submit(this);
			} else {
				Logger2.info("VRV3ApiCall #" + callId
						+ " 401 retry more than 3 times, trigger login error");
                sessionManager.notifyTokenExpired();
			}
		}
		return retrying;
	}
}
