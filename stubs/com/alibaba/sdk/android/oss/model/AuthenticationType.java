/* Stand-in for the object storage SDK's authentication kind. */
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
	ORIGIN_AKSK
}
