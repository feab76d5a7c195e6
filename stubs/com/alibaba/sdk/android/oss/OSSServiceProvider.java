/* Stand-in for the object storage SDK (v1) entry point: one OSSService per process. */
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
	private static final OSSService SERVICE = new OSSService();

	public static OSSService getService() {
		return SERVICE;
	}
}
