/*
 * Immutable description of one API request, copied from an ApiRequestBuilder. It is also the end
 * point that hands the outcome to the caller's ResponseCallback. deliverResponse and deliverError
 * both report through onFinished, with a null result whenever success is false.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import com.google.gson.Gson;
import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public final class ApiRequest<T extends VRBaseResponse> {

	private ServerVersion server;

	private String path;

	private String url;

	private List<NameValuePair> params;

	private Class<T> responseClass;

	private Gson gson;

	private ResponseCallback<T> callback;

	private boolean signRequired;

	private boolean retried;

	private volatile boolean cancelled;

	public ApiRequest(ApiRequestBuilder<T> builder) {
		this.server = builder.server;
		this.path = builder.path;
		this.url = builder.url;
		// The builder's list itself is kept, not a copy, so this request and its builder share one
		// params list.
		this.params = builder.params;
		this.responseClass = builder.responseClass;
		this.callback = builder.callback;
		this.gson = null;
		this.signRequired = builder.signRequired;
		this.retried = false;
	}

	public final ServerVersion getServer() {
		return server;
	}

	public final String getPath() {
		return path;
	}

	public final String getUrl() {
		return url;
	}

	public final List<NameValuePair> getParams() {
		return params;
	}

	public final Class<T> getResponseClass() {
		return responseClass;
	}

	public final Gson getGson() {
		return gson;
	}

	public final boolean isSignRequired() {
		return signRequired;
	}

	public final boolean isRetried() {
		return retried;
	}

	/**
	 * A parsed body whose isSuccess is false becomes a new ApiError carrying the body's own code
	 * and msg. A null body becomes NO_RESPONSE. With no callback set, the outcome is dropped.
	 */
	public final void deliverResponse(T result) {
		if (callback != null) {
			boolean alive = !cancelled;
			if (result != null) {
				if (result.isSuccess()) {
					callback.onFinished(true, result, null);
				} else {
					ApiError err = new ApiError(result.code, result.msg);
					callback.onFinished(false, null, err);
				}
			} else {
				callback.onFinished(false, null, ApiError.NO_RESPONSE);
			}
		}
	}

	public final void deliverError(ApiError error) {
		if (callback != null) {
			boolean alive = !cancelled;
			callback.onFinished(false, null, error);
		}
	}
}
