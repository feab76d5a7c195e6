/* Stand-in for the speech SDK's WakeuperResult: the JSON text of one result. */
package com.iflytek.cloud;

public class WakeuperResult {
	private final String json;

	WakeuperResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
