/*
 * Outcome of ServerCallModifier.decrypt; plaintext is meaningful only when success is true.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

public final class DecryptResult {

	public boolean success;

	public String plaintext;
}
