/* Stand-in for the object storage SDK's download callback (called on a background thread). */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface GetFileCallback {
	void onSuccess(String objectKey, String filePath);

	void onFailure(String objectKey, OSSException exception);

	void onProgress(String objectKey, int byteCount, int totalSize);
}
