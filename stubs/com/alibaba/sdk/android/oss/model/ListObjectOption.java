/* Stand-in for the object storage SDK's listing request: key prefix, delimiter and count limit. */
package com.alibaba.sdk.android.oss.model;

public class ListObjectOption {
	private String delimiter;
	private String prefix = "";
	private int maxKeys = 100;

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setMaxKeys(int maxKeys) {
		this.maxKeys = maxKeys;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getMaxKeys() {
		return maxKeys;
	}
}
