/*
 * Wraps android.util.Log so every call gets a shared tag prefix, and appends text to a log file
 * under the storage logs directory. saveLog logs at debug level and then calls write, which gets
 * the path from getFile, creating the directory if absent, and appends the content. Because write
 * is synchronized on the class, calls to it run one at a time.
 */
package com.dranero.general.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseLog {

	/**
	 * Joined to each caller tag with an underscore, e.g. tag "Net" logs as "sh_Net"; since it is
	 * public and non-final, changing it affects all later calls.
	 */
	public static String mTag = "sh";
	
	public static void e(String TAG, String oString) {
		Log.e(mTag + "_" + TAG, oString);
	}
	
	public static void i(String TAG, String oString) {
		Log.i(mTag + "_" + TAG, oString);
	}
	
	public static void v(String TAG, String oString) {
		Log.v(mTag + "_" + TAG, oString);
	}

	public static void w(String TAG, String oString) {
		Log.w(mTag + "_" + TAG, oString);
	}

	public static void d(String TAG, String oString) {

		Log.d(mTag + "_" + TAG, oString);
	}
	
	public static void saveLog(Context context,String TAG, String writeData) {
		d(TAG,writeData);
		write(context,writeData);
	}
	
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat SDF_LOG = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static String time() {
		return "[" + SDF_LOG.format(new Date(System.currentTimeMillis())) + "] ";
	}
	
	synchronized public static void write(Context context,String content) {
		
		String filePath = getFile(context);
		if (filePath == null) {
			Log.i(mTag, "没有sd卡，不写入数据");
			return;
		}
		try {
			// The second argument opens the file in append mode, so earlier entries are kept.
			FileWriter writer = new FileWriter(filePath, true);
			try {
				// Content is written as given, with no newline or timestamp added, so callers must
				// supply their own separators.
				writer.write(content);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getFile(Context context ) {// 获取存放log的文件名
		File cacheDir = new File(new CloudCourseFileUtils(context).getStorageLogsDirectory());
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		File filePath = new File(cacheDir + File.separator 
				+ "测试日志"  + ".txt");
		return filePath.toString();
	}
	
}
