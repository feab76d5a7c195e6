/* Stand-in for the object storage SDK's request signer, supplied by the app. */
package com.alibaba.sdk.android.oss.model;

public abstract class TokenGenerator {
	public abstract String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource);
}
