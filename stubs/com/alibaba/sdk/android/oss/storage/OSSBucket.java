/* Stand-in for the object storage SDK's bucket: a folder under "crystal.oss.dir" (see OSSService). */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.ListObjectOption;
import com.alibaba.sdk.android.oss.model.ListObjectResult;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OSSBucket {
	private final String name;

	public OSSBucket(String name) {
		this.name = name;
	}

	File folder() {
		String root = System.getProperty("crystal.oss.dir", new File(System.getProperty("java.io.tmpdir"), "oss").getPath());
		return new File(root, name);
	}

	/** Objects whose key starts with the prefix; with a delimiter, only those with no delimiter after the prefix. */
	public ListObjectResult listObjectsInBucket(ListObjectOption option) throws OSSException {
		List<String> keys = new ArrayList<String>();
		File folder = folder();
		if (folder.exists()) {
			collect(folder, "", keys);
		}
		Collections.sort(keys);
		List<ListObjectResult.ObjectInfo> objects = new ArrayList<ListObjectResult.ObjectInfo>();
		String prefix = option.getPrefix() == null ? "" : option.getPrefix();
		String delimiter = option.getDelimiter();
		for (String key : keys) {
			if (objects.size() == option.getMaxKeys()) {
				break;
			}
			// With a delimiter, keys that hold it after the prefix are simply left out. The
			// storage service would instead report each such group once as a common prefix, which
			// this stub never returns.
			if (key.startsWith(prefix) && (delimiter == null || delimiter.isEmpty() || !key.substring(prefix.length()).contains(delimiter))) {
				objects.add(new ListObjectResult.ObjectInfo(key));
			}
		}
		return new ListObjectResult(objects);
	}

	private static void collect(File dir, String path, List<String> keys) throws OSSException {
		File[] files = dir.listFiles();
		if (files == null) {
			throw new OSSException("cannot read " + dir);
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, path + file.getName() + "/", keys);
			} else {
				keys.add(path + file.getName());
			}
		}
	}
}
