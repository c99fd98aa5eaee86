/*
 * Result of buildSignedRequest; url and params are set only when success is true.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import java.util.List;

import org.apache.http.NameValuePair;

public final class SignedRequest {

	public boolean success;
	public String url;
	public List<NameValuePair> params;
}
