/*
 * Single completion hook; the shown callers pass a result only with success true and an ApiError
 * otherwise.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

public interface ResponseCallback<T> {
	void onFinished(boolean success, T result, ApiError error);
}
