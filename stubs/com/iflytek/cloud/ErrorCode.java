/* Stand-in for the speech SDK's error codes: success, and the silence the stand-in microphone may hear. */
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	public static final int ERROR_NO_SPEECH = 1;
}
