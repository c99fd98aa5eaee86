/*
 * Takes calls back from the OkHttp callbacks so their responses can be handled afterwards.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;

public interface CallQueue {
	<T extends VRBaseResponse> void enqueue(ApiCall<T> ApiCall);
}
