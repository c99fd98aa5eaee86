/*
 * Builds the signature for session-signed calls. It joins with & the upper-cased HTTP method, the
 * encoded path of the request URI, each parameter as name=value in ascending name order, and the
 * security string. The joined string is hashed with SHA-1, and the digest is returned in
 * ByteEncoder's character form.
 */
package com.mi.dlabs.vr.vrbiz.api.signing;

import android.net.Uri;
import android.text.TextUtils;

import com.mi.dlabs.component.codec.encoding.ByteEncoder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public final class RequestSigner {

	/**
	 * Checked exceptions become IllegalStateException, so callers see only an unchecked failure.
	 */
	private static String sha1Hex(String input) {
		try {
			byte[] sha1hash = MessageDigest.getInstance("SHA1").digest(
					input.getBytes("UTF-8"));
			return String.valueOf(ByteEncoder.encode(sha1hash));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
			throw new IllegalStateException("failed to SHA1");
		}
	}

	private static SecureRandom random = new SecureRandom();

	/**
	 * Throws InvalidParameterException when security is null or empty. A null method or URI is
	 * simply left out, while a null params map throws at isEmpty. Example: GET, /v1/x?q=1, {b=2,
	 * a=1} and security S give GET&/v1/x&a=1&b=2&S before hashing.
	 */
	public static String sign(String httpMethod, String requestUri,
			Map<String, String> params, String security) {
		if (TextUtils.isEmpty(security)) {
			throw new InvalidParameterException("security is not nullable");
		}

		List<String> sorted = new ArrayList<String>();
		if (httpMethod != null) {
			sorted.add(httpMethod.toUpperCase());
		}

		if (requestUri != null) {
			String encodedPath = Uri.parse(requestUri).getEncodedPath();
			sorted.add(encodedPath);
		}

		// The TreeMap copy sorts by name even when the caller passes an unsorted map.
		if (!params.isEmpty()) {
			Map<String, String> sortedParams = new TreeMap<String, String>(
					params);
			Set<Entry<String, String>> entries = sortedParams.entrySet();
			for (Entry<String, String> entry : entries) {
				sorted.add(String.format("%s=%s", entry.getKey(),
						entry.getValue()));
			}
		}
		sorted.add(security);

		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String s : sorted) {
			if (!first) {
				sb.append('&');
			}
			sb.append(s);
			first = false;
		}

		return sha1Hex(sb.toString());
	}

}
