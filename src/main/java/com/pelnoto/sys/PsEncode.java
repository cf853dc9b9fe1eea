package com.pelnoto.sys;

import com.lidroid.xutils.http.RequestParams;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 把 k=v&k=v 形式的参数做成表单，并用用户标识签名：sign = md5(参数 + 标识)
 */
public class PsEncode {

	public static RequestParams encode(String identifier, String params) {
		RequestParams ps = new RequestParams();
		// Empty pieces, as from a trailing &, are skipped. "a" without = is sent with an empty
		// value.
		for (String pair : params.split("&")) {
			if (pair.length() > 0) {
				int eq = pair.indexOf('=');
				ps.addBodyParameter(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
		// The sign covers the raw string before splitting, so reordering pairs changes it.
		ps.addBodyParameter("sign", md5(params + identifier));
		return ps;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// %032x keeps leading zeros, so a digest starting 0x0a still gives 32 hex characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
