/* Stand-in for the object storage SDK's bucket access setting. */
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
	PRIVATE
}
