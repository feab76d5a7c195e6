/* Stand-in for the object storage SDK's upload callback (called on a background thread). */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {
	void onSuccess(String objectKey);

	void onFailure(String objectKey, OSSException exception);

	void onProgress(String objectKey, int byteCount, int totalSize);
}
