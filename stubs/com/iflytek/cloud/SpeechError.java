/* Stand-in for the speech SDK's error: a code and a description. */
package com.iflytek.cloud;

public class SpeechError {
	private final int code;
	private final String description;

	SpeechError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getErrorCode() {
		return code;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? description + "（错误码：" + code + "）" : description;
	}

	@Override
	public String toString() {
		return getPlainDescription(true);
	}
}
