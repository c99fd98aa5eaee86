/*
 * Mutable holder for a signed-in user's id, service token and security string. ServerCallModifier
 * reads the security string and gives up on signing or decrypting when it is null.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

public final class SessionInfo {

	private String userId;

	private String serviceToken;

	private String security;

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getServiceToken() {
		return serviceToken;
	}

	public final void setServiceToken(String serviceToken) {
		this.serviceToken = serviceToken;
	}

	public final String getSecurity() {
		return security;
	}

	public final void setSecurity(String security) {
		this.security = security;
	}
}
