/* Stand-in for the speech SDK's RecognizerResult: the JSON text of one result. */
package com.iflytek.cloud;

public class RecognizerResult {
	private final String json;

	RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
