/* Stand-in for the speech SDK's init callback; the stand-in engines report ErrorCode.SUCCESS. */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
