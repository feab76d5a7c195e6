/* Stand-in for the object storage SDK's signing helper: "OSS " + accessKey + ":" + Base64(HMAC-SHA1(secret, content)). */
package com.alibaba.sdk.android.oss.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSToolKit {
	public static String generateToken(String accessKey, String secretKey, String content) {
		Charset utf8 = Charset.forName("UTF-8");
		byte[] key = secretKey.getBytes(utf8);
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// HMAC pads short keys with zero bytes, so an empty secret is the key {0}.
			mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA1"));
			return "OSS " + accessKey + ":" + Base64.encodeToString(mac.doFinal(content.getBytes(utf8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
