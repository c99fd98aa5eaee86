/*
 * Holds one API call and moves it through its stages. A subclass's prepareRequest fills url and
 * params, or sets error, and buildHttpRequest turns them into an OkHttp Request. OkHttp reports
 * back through onFailure or onResponse, and both store the outcome in volatile fields and hand the
 * call to the CallQueue instead of processing it on the spot. handleResponse then parses into
 * result and passes the call to CallDelivery. dispatchResult is the last step: it turns error,
 * response and result into one callback on the ApiRequest. appendCommonParams and getBaseUrl are
 * static helpers the subclasses use while preparing.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;
import com.mi.dlabs.vr.vrbiz.buildenv.EnvFlags;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class ApiCall<T extends VRBaseResponse> implements Callback {

	protected ApiRequest<T> apiRequest;

	private CallQueue callQueue;

	protected CallDelivery callDelivery;

	protected long callId;

	/**
	 * Set only by onFailure, where it keeps the failed OkHttp request; onResponse clears it.
	 */
	private volatile Request request;

	protected volatile Response response;

	protected volatile IOException failure;

	protected T result;

	protected long startTime;

	protected String url;

	protected List<NameValuePair> params;

	protected ApiError error;

	private final Gson gson = new Gson();

	protected ApiCall(ApiRequest<T> apiRequest, CallQueue callQueue,
			CallDelivery callDelivery, long callId) {
		this.apiRequest = apiRequest;
		this.callQueue = callQueue;
		this.callDelivery = callDelivery;
		this.callId = callId;
		// Elapsed-realtime stamp taken once at construction. Subclasses subtract it from a later
		// reading to log the call's duration in milliseconds, so a resubmitted instance keeps
		// counting from its first start.
		this.startTime = SystemClock.elapsedRealtime();
	}

	public final ServerVersion getServer() {
		return apiRequest.getServer();
	}

	public final String getPath() {
		return apiRequest.getPath();
	}

	public final boolean isSignRequired() {
		return apiRequest.isSignRequired();
	}

	public final long getCallId() {
		return callId;
	}

	public final CallDelivery getCallDelivery() {
		return callDelivery;
	}

	public final void setError(ApiError error) {
		this.error = error;
	}

	@Override
	public final void onFailure(Call call, IOException exception) {
		Logger2.error("VRApiCall #" + callId + " onFailure", exception);
		// Response is cleared so that dispatchResult and handleResponse take only their
		// no-response branch.
		this.request = call.request();
		this.failure = exception;
		this.response = null;
		callQueue.enqueue(this);
	}

	@Override
	public final void onResponse(Call call, Response response) {
		// Clearing both failure fields marks this as the response outcome; the body is left unread
		// here and is consumed later in handleResponse.
		this.request = null;
		this.failure = null;
		this.response = response;
		callQueue.enqueue(this);
	}

	public final <T extends VRBaseResponse> Request buildHttpRequest() {
		String url = this.url;
		List<NameValuePair> params = this.params;
		// When the request's path value equals "POST", params are sent as a POST body built by
		// CommonUtils.buildHeaders; otherwise they are appended to the URL as a query. Both
		// variants send no-cache cache control.
		Request newRequest = ("POST".equals(apiRequest.getPath()) ? new Request.Builder()
				.cacheControl(new CacheControl.Builder().noCache().build()).url(url)
				.post(CommonUtils.buildHeaders(params)) : new Request.Builder()
				.cacheControl(new CacheControl.Builder().noCache().build()).url(CommonUtils.appendQueryParams(url, params)))
				.build();
		return newRequest;
	}

	public abstract boolean prepareRequest();

	public abstract void handleResponse();

	/**
	 * An error set during prepare or handling wins. Otherwise a 2xx response delivers result,
	 * which deliverResponse turns into NO_RESPONSE if it is null; a non-2xx response gives
	 * HTTP_FAILED; and no response at all, as after onFailure, gives NO_RESULT.
	 */
	public final void dispatchResult() {
		if (error != null) {
			apiRequest.deliverError(error);
		} else if (response != null) {
			if (response.isSuccessful()) {
				apiRequest.deliverResponse(result);
			} else {
				apiRequest.deliverError(ApiError.HTTP_FAILED);
			}
		} else {
			apiRequest.deliverError(ApiError.NO_RESULT);
		}
	}

	protected final Gson getGson() {
		// The request's own Gson is preferred; this call's private instance is the fallback when
		// the request supplies none.
		Gson gson = apiRequest.getGson();
		if (gson == null) {
			gson = this.gson;
		}
		return gson;
	}

	/**
	 * Appends to and returns the same list, so callers must pass a mutable list. g_v, g_p, g_pn,
	 * g_t and g_sv are always added, while g_m, g_al, g_sl, g_vv and g_c are skipped when empty.
	 * g_t is wall-clock milliseconds, so each preparation yields a different parameter set and
	 * signature.
	 */
	public static List<NameValuePair> appendCommonParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("g_v", String.valueOf(CommonUtils
				.getVersionCode(ScreenInfo.getAppContext()))));
		params.add(new BasicNameValuePair("g_p", "android"));
		params.add(new BasicNameValuePair("g_pn", ScreenInfo.getAppContext()
				.getPackageName()));
		params.add(new BasicNameValuePair("g_t", String.valueOf(System
				.currentTimeMillis())));
		final String model = Build.MODEL;
		if (!TextUtils.isEmpty(model)) {
			params.add(new BasicNameValuePair("g_m", model));
		}
		final String apiLocal = Locale.CHINA.toString();
		if (!TextUtils.isEmpty(apiLocal)) {
			params.add(new BasicNameValuePair("g_al", apiLocal));
		}
        // 当前系统语言
		final String systemLocale = Locale.getDefault().toString();
        if (!TextUtils.isEmpty(systemLocale)) {
            params.add(new BasicNameValuePair("g_sl", systemLocale));
        }
        params.add(new BasicNameValuePair("g_sv", String.valueOf(Build.VERSION.SDK_INT)));
		String versionName = StorageUtils.readVersionCode();
		if (!TextUtils.isEmpty(versionName)) {
			params.add(new BasicNameValuePair("g_vv", versionName));
		}
		final String channel = CommonUtils.getReleaseChannel();
		if (!TextUtils.isEmpty(channel)) {
			params.add(new BasicNameValuePair("g_c", channel));
		}
		return params;
	}

	/**
	 * Returns the plain HTTP base only when forceHttp is true and the build is not staging or
	 * test. For example, forceHttp=true on a staging build still gets the HTTPS base.
	 */
	public static String getBaseUrl(boolean forceHttp) {
		return forceHttp && !EnvFlags.isStagingOrTest() ? AppPaths.httpBaseUrl
				: AppPaths.httpsBaseUrl;
	}

	/**
	 * Reports ApiRequest.isRetried, or false when there is no request; the subclasses pass this
	 * value on as the forceHttp flag of getBaseUrl.
	 */
	protected final boolean isRetryable() {
		return apiRequest != null ? apiRequest.isRetried() : false;
	}
}
