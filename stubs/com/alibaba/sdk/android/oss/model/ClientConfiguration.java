/* Stand-in for the object storage SDK's connection settings (kept; local files need none). */
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
	private int connectTimeout;
	private int socketTimeout;
	private int maxConnections;

	public void setConnectTimeout(int millis) {
		connectTimeout = millis;
	}

	public void setSocketTimeout(int millis) {
		socketTimeout = millis;
	}

	public void setMaxConnections(int count) {
		maxConnections = count;
	}
}
