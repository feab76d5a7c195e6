/* Stand-in for the object storage SDK's failure. */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
	public OSSException(String message) {
		super(message);
	}
}
