/* Stand-in for the speech SDK's UnderstanderResult: the JSON text of one result. */
package com.iflytek.cloud;

public class UnderstanderResult {
	private final String json;

	UnderstanderResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
