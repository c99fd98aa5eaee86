/*
 * Receives a call once its handleResponse has finished, so its outcome can be passed on.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import com.mi.dlabs.vr.vrbiz.api.model.VRBaseResponse;

public interface CallDelivery {
	<T extends VRBaseResponse> void deliver(ApiCall<T> ApiCall);
}
