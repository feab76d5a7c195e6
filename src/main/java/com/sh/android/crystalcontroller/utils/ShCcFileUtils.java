package com.sh.android.crystalcontroller.utils;

import android.content.Context;

import com.dranero.general.utils.BaseFileUtils;

/**
 * Files of this app under dranero/ShCrystal.
 */
public class ShCcFileUtils extends BaseFileUtils {

	private static final String APK_FOLDER_NAME = "ShCrystal/apk";
	private static final String APK_FILE_NAME = "ShCrystal.apk";

	public ShCcFileUtils(Context context) {
		super(context);
	}

	/** Where the update package is downloaded to. */
	public String getApkFilePath() {
		return getApkFilePath(APK_FILE_NAME);
	}

	public String getApkFilePath(String fileName) {
		return getDirectory(APK_FOLDER_NAME) + "/" + fileName;
	}
}
