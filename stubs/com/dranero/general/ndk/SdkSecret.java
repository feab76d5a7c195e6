/*
 * Stand-in for the native library that held the service keys. It holds none: each value is the
 * system property named beside it, empty when unset. The SDK stand-ins accept any value.
 */
package com.dranero.general.ndk;

public class SdkSecret {
	/** Speech service app id: "crystal.secret.speechAppId". */
	public static String stringForsKedaId() {
		return System.getProperty("crystal.secret.speechAppId", "");
	}

	/** Object storage access key: "crystal.secret.ossAccessKey". */
	public static String stringForAccessKey() {
		return System.getProperty("crystal.secret.ossAccessKey", "");
	}

	/** Object storage secret key: "crystal.secret.ossSecretKey". */
	public static String stringForsCrectKey() {
		return System.getProperty("crystal.secret.ossSecretKey", "");
	}
}
