/* Stand-in for the speech SDK's resource helper: names a resource as "type:path". */
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
	public enum RESOURCE_TYPE {
		assets
	}

	public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
		return type.name() + ":" + path;
	}
}
