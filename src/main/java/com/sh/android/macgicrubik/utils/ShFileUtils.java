/*
 * Appends lines of text to a per-id file under FeatureData and, once the file passes 100 KB, moves
 * it aside and uploads it through SdkAliyunFile. The public appendText finds the file with
 * getFileByUserId, writes through the private appendText, and then checks isUploadFile. The full
 * file is renamed to temp.txt in the same folder, so new lines start a fresh file while the upload
 * runs. Success deletes temp.txt, and failure merges it back ahead of the newer lines.
 */
package com.sh.android.macgicrubik.utils;

import android.content.Context;
import android.util.Log;

import com.dranero.general.net.aliyun.IAliyunFileEnd;
import com.dranero.general.net.aliyun.SdkAliyunFile;
import com.dranero.general.utils.BaseFileUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ShFileUtils extends BaseFileUtils{
	/**字符化记录文件*/
	public static final String FILE_PATH = "FeatureData/%s.txt";
	/**
	 * Single shared instance created by getInstance; later calls reuse it and ignore the context
	 * they pass.
	 */
	private static ShFileUtils fileUtils;
	
	public ShFileUtils(Context context) {
		super(context);
	}

	public static ShFileUtils  getInstance(Context context) {
		if(fileUtils == null) {
			fileUtils = new ShFileUtils(context);
			return fileUtils;
		} else {
			return fileUtils;
		}
	}
	
	/**
	 * 每次有变动就去append文本保存，然后到达一定的字节以后就上传到阿里云oss
	 * @param strFeatureFrameId 用户的id
	 * @param text  需要保存的信息
	 * @return
	 */
	public boolean appendText(String strFeatureFrameId, String text) {
		final File file = getFileByUserId(strFeatureFrameId);
		// The return value reports only the local write. The upload outcome arrives later through
		// the callback and never changes it.
		boolean isSucceed = appendText(file, text);
		if(isSucceed && isUploadFile(file)){
			final File tempFile = new File(file.getParentFile(), "temp.txt");
			// If the rename fails nothing is uploaded, and the file keeps growing until a later
			// append manages to move it.
			if(file.renameTo(tempFile)){
				new SdkAliyunFile().upLoadUserPortrait(tempFile.getAbsolutePath(), strFeatureFrameId, new IAliyunFileEnd() {
					@Override
					public void httpFileSucceed(String objectKey) {
						Log.i("tag", "上传成功：" + objectKey);
						tempFile.delete();
					}
					@Override
					public void httpFilePropress(String objectKey, int byteCount,
							int totalSize) {
					}
					@Override
					public void httpFileFail(int errorCode, String errMsg) {
						// The unsent text goes back in front of what was written since, so the next
						// upload sends it.
						try {
							// If nothing was appended since the rename, the file does not exist
							// and temp.txt is simply renamed back.
							if (file.exists()) {
								byte[] since = new byte[(int) file.length()];
								DataInputStream in = new DataInputStream(new FileInputStream(file));
								in.readFully(since);
								in.close();
								FileOutputStream out = new FileOutputStream(tempFile, true);
								out.write(since);
								out.close();
							}
							tempFile.renameTo(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
		return isSucceed;
	}
	
	/**
	 * 根据用户的id得到保存的文本文件，父目录不存在则创建
	 * @param strFeatureFrameId
	 * @return
	 */
	private File getFileByUserId(String strFeatureFrameId) {
		// The id fills the %s in FILE_PATH, so id abc maps to FeatureData/abc.txt, which
		// getDraneRoFilePath then resolves.
		String flePath = getDraneRoFilePath(String.format(FILE_PATH, strFeatureFrameId));
		File file = new File(flePath);
		File parent = file.getParentFile();
		if(!parent.exists()){
			parent.mkdirs();
		}
		return file;
	}
	/**
	 * 以追加型的方式写文件，没则创建
	 * @param file
	 * @param text
	 * @return
	 */
	@SuppressWarnings("resource")
	private boolean appendText(File file, String text) {
		boolean result = true;
		FileOutputStream fos;
		try {
			// Append mode creates the file if absent and keeps the earlier lines.
			fos = new FileOutputStream(file, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		try {
			// Each entry ends with CRLF and is stored as UTF-8.
			fos.write((text + "\r\n").getBytes("utf-8"));
			fos.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				// This close also runs when write throws; closing an already closed
				// FileOutputStream has no effect.
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 100 KB is 102,400 bytes.
	 */
	private static final long SIZE = 100l * 1024;
	/**
	 * 是否达到上传的字节
	 * @param file
	 * @return
	 */
	public boolean isUploadFile(File file) {
		// Strictly greater, so a file of exactly 102,400 bytes is not uploaded yet.
		return file.length() > SIZE;
	}
}
