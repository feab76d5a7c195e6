/*
 * Stand-in for the object storage SDK's object: the file bucket-folder/key. An upload copies the
 * local file there, a download copies it back; the ...InBackground forms run on a new thread and
 * report progress, then success or failure, to their callback on that thread.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSFile {
	private final OSSBucket bucket;
	private final String key;
	private File uploadFile;

	public OSSFile(OSSBucket bucket, String key) {
		this.bucket = bucket;
		this.key = key;
	}

	public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
		// The content type is ignored because the local copy keeps no metadata, whereas the SDK
		// sends it with the upload as the object's Content-Type.
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		uploadFile = file;
	}

	public void upload() throws FileNotFoundException, OSSException {
		upload(null);
	}

	public void uploadInBackground(final SaveCallback callback) {
		new Thread(() -> {
			try {
				upload((done, total) -> callback.onProgress(key, done, total));
				callback.onSuccess(key);
			} catch (FileNotFoundException e) {
				callback.onFailure(key, new OSSException(e.getMessage()));
			} catch (OSSException e) {
				callback.onFailure(key, e);
			}
		}, "oss-upload").start();
	}

	private void upload(Progress progress) throws FileNotFoundException, OSSException {
		if (uploadFile == null) {
			throw new FileNotFoundException("no upload file set for " + key);
		}
		try {
			copy(uploadFile, object(), progress);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new OSSException(e.getMessage());
		}
	}

	public void downloadTo(String path) throws OSSException {
		downloadTo(path, null);
	}

	public void downloadToInBackground(final String path, final GetFileCallback callback) {
		new Thread(() -> {
			try {
				downloadTo(path, (done, total) -> callback.onProgress(key, done, total));
				callback.onSuccess(key, path);
			} catch (OSSException e) {
				callback.onFailure(key, e);
			}
		}, "oss-download").start();
	}

	private void downloadTo(String path, Progress progress) throws OSSException {
		File object = object();
		if (!object.isFile()) {
			throw new OSSException("NoSuchKey: " + key);
		}
		try {
			copy(object, new File(path), progress);
		} catch (IOException e) {
			throw new OSSException(e.getMessage());
		}
	}

	private File object() {
		return new File(bucket.folder(), key);
	}

	private void copy(File from, File to, Progress progress) throws IOException {
		File parent = to.getAbsoluteFile().getParentFile();
		if (!parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("cannot create " + parent);
		}
		int total = (int) from.length();
		int done = 0;
		byte[] buffer = new byte[8192];
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				done += n;
				if (progress != null) {
					progress.on(done, total);
				}
			}
		}
	}

	private interface Progress {
		void on(int done, int total);
	}
}
