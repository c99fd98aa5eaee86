/*
 * Fluent builder that collects the fields ApiRequest copies on build. The fields are
 * package-private so the ApiRequest constructor can read them directly. Defaults are the V3 server
 * with signing on.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ApiRequestBuilder<T extends VRBaseResponse> {

	ServerVersion server;

	String path;

	String url;

	/**
	 * Starts empty with room for eight. addParam and addParams only append, so duplicate names are
	 * kept side by side.
	 */
	List<NameValuePair> params = new ArrayList<NameValuePair>(8);

	Class<T> responseClass;

	ResponseCallback<T> callback;

	boolean signRequired;

	private boolean retryable;

	public ApiRequestBuilder() {
		this.server = ServerVersion.SERVER_V3;
		this.signRequired = true;
		this.retryable = false;
	}

	public final ApiRequestBuilder<T> setServer(ServerVersion server) {
		this.server = server;
		return this;
	}

	public final ApiRequestBuilder<T> setPath(String path) {
		this.path = path;
		return this;
	}

	/**
	 * The only setter that rejects null, throwing IllegalArgumentException here rather than later
	 * when the call is prepared.
	 */
	public final ApiRequestBuilder<T> setUrl(String url) {
		if (url == null) {
			throw new IllegalArgumentException("url == null");
		}
		this.url = url;
		return this;
	}

	public final ApiRequestBuilder<T> addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
		return this;
	}

	public final ApiRequestBuilder<T> addParams(List<NameValuePair> params) {
		this.params.addAll(params);
		return this;
	}

	public final ApiRequestBuilder<T> setResponseClass(Class<T> cls) {
		this.responseClass = cls;
		return this;
	}

	public final ApiRequestBuilder<T> setCallback(ResponseCallback<T> callback) {
		this.callback = callback;
		return this;
	}

	public final ApiRequestBuilder<T> disableSign(boolean disable) {
		this.signRequired = false;
		return this;
	}

	/**
	 * Each build returns a new ApiRequest that shares this builder's params list.
	 */
	public final ApiRequest<T> build() {
		ApiRequest<T> request = new ApiRequest<T>(this);
		return request;
	}
}
