/* Stand-in for the object storage SDK's listing: the objects found, in key order. */
package com.alibaba.sdk.android.oss.model;

import java.util.List;

public class ListObjectResult {
	private final List<ObjectInfo> objects;

	public ListObjectResult(List<ObjectInfo> objects) {
		this.objects = objects;
	}

	public List<ObjectInfo> getObjectInfoList() {
		return objects;
	}

	/** One object of a listing. */
	public static class ObjectInfo {
		private final String key;

		public ObjectInfo(String key) {
			this.key = key;
		}

		@Override
		public String toString() {
			return key;
		}
	}
}
