/*
 * Uses the session's security string to transform and sign outgoing parameters and to turn
 * response bytes back into text. buildSignedRequest passes each non-empty parameter value through
 * a_2.b and signs the transformed map with RequestSigner. It returns the base URL plus the URI,
 * together with the transformed list and a signature pair. decrypt runs the UTF-8 body through
 * a_2.a. Both methods report failure through a success flag instead of throwing.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.api.signing.RequestSigner;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;
import com.xiaomi.accountsdk.utils.a_2;

public final class ServerCallModifier {

	private SessionInfo session;

	public ServerCallModifier(SessionInfo session) {
		this.session = session;
	}

	public final SessionInfo getSession() {
		return session;
	}

	/**
	 * Returns success=false, with null url and params, when there is no session, no security
	 * string, or any exception. Pairs with an empty name or value are dropped, and TreeMap keeps
	 * one value per name. For example, a=1, b=, a=2 produces only a (from value 2) followed by the
	 * signature pair.
	 */
	public final SignedRequest buildSignedRequest(String httpMethod,
			String requestUri, List<NameValuePair> params, boolean forceHttp) {
		SignedRequest result = new SignedRequest();
		result.success = false;
		if (this.session == null) {
			return result;
		}
		final String security = this.session.getSecurity();
		if (security == null) {
			Logger2.error("ServerCallModifier session security is null");
			return result;
		}
		try {
			Map<String, String> newParams = new TreeMap<String, String>();
			Map<String, String> plainParams = new TreeMap<String, String>();
			List<NameValuePair> encryptedParams = new ArrayList<NameValuePair>(
					6);

			a_2 responseCipher = new a_2(security);

			if (params != null) {
				for (NameValuePair pair : params) {
					if (!TextUtils.isEmpty(pair.getName())
							&& !TextUtils.isEmpty(pair.getValue())) {
						plainParams.put(pair.getName(), pair.getValue());
					}
				}
			}

			// Iterating the TreeMap yields ascending names, so the returned list is sorted by
			// name, with the signature pair appended last.
			Set<Entry<String, String>> entries = plainParams.entrySet();
			for (Entry<String, String> entry : entries) {
				// Each value goes through a_2.b once, and the same output is stored both in
				// newParams for signing and in encryptedParams for sending, so the signature
				// matches what is sent.
				String encryptedValue = responseCipher.b(entry.getValue());
				newParams.put(entry.getKey(), encryptedValue);
				encryptedParams.add(new BasicNameValuePair(entry.getKey(),
						encryptedValue));
			}

			// generate signature
			String signature = RequestSigner.sign(httpMethod, requestUri,
					newParams, security);

			// append signature
			encryptedParams.add(new BasicNameValuePair("signature", signature));

			result.success = true;
			// Base URL choice follows getBaseUrl, with requestUri appended unchanged.
			result.url = String.format("%s%s",
					ApiCall.getBaseUrl(forceHttp), requestUri);
			result.params = encryptedParams;
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger2.error("ServerCallModifier build url exception: "
					+ StorageUtils.getStackTraceString(ex));
		}
		return result;
	}

	/**
	 * The whole body is read as UTF-8 text before a_2.a. A null session, a null security string or
	 * any exception leaves success false and plaintext null.
	 */
	public final DecryptResult decrypt(byte[] data) {
		DecryptResult result = new DecryptResult();
		result.success = false;
		if (this.session == null) {
			return result;
		}
		final String security = this.session.getSecurity();
		if (security == null) {
			return result;
		}
		try {
			a_2 rc = new a_2(security);
			result.plaintext = rc.a(new String(data, "UTF-8"));
			result.success = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger2.error("ServerCallModifier decrypt exception: "
					+ StorageUtils.getStackTraceString(ex));
		}
		return result;
	}
}
