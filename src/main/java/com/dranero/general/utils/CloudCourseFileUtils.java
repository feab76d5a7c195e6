/*
 * Maps the file operations of BaseFileUtils onto fixed subfolders of a common cloudCourse folder:
 * image, found, logs, plus the update APK location. Most image methods resolve the image directory
 * through getDirectory and pass it with the file name to the matching base method, so callers only
 * supply a name. The directory getters also serve other classes, e.g. BaseLog takes its log
 * directory from here.
 */
package com.dranero.general.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 缓存单元
 *
 */
public class CloudCourseFileUtils extends BaseFileUtils {
    /**
     * 存放图片文件夹
     */
    private static final String IMAGE_FOLDER_NAME = "cloudCourse/image";
    /**
     * 存放觅找文件夹
     */
    private static final String FOUND_FOLDER_NAME = "cloudCourse/found";
    /**
     * 存放日志文件文件夹
     */
    private static final String FOUND_LOGS_NAME = "cloudCourse/logs";
    /**
     * 更新软件文件夹名
     */
    public static final String APK_FILE_PATH = "cloudCourse";
    /**
     * 更新软件文件名
     */
    public static final String APK_FILE_NAME = "dranero.apk";

    public CloudCourseFileUtils(Context context) {
        super(context);
    }


    /**
     * Private, so the image folder is reached only through the overrides below.
     */
    private String getStorageImageDirectory() {
        return super.getDirectory(IMAGE_FOLDER_NAME);
    }
    public String getStorageFoundDirectory() {
        return super.getDirectory(FOUND_FOLDER_NAME);
    }
    public String getStorageLogsDirectory() {
        return super.getDirectory(FOUND_LOGS_NAME);
    }
    public String getUpdateApkPath() {
        return super.getDirectory(APK_FILE_PATH);
    }
    public String getUpdateApkFile() {
        // Joined with "/" directly, giving the update directory followed by /dranero.apk.
        return super.getDirectory(APK_FILE_PATH)+"/"+APK_FILE_NAME;
    }
    /**
     * 保存图片文件
     *
     * @param fileName
     * @param bitmap
     * @throws IOException
     */
    @Override
    public void savaBitmap(String fileName, Bitmap bitmap) throws IOException {
        super.savaBitmap(getStorageImageDirectory(), fileName, bitmap);
    }

    /**
     * 获取图片文件
     *
     * @return Bitmap
     */
    @Override
    public Bitmap getBitmap(String fileName) {
        return super.getBitmap(getStorageImageDirectory(), fileName);
    }

    /**
     * 获取文件所在路径
     *
     * @param fileName
     * @return String 文件在SDCard所在路径
     */
    @Override
    public String getFilePath(String fileName) {
        // Unlike the other overrides, this one passes the name on without the image directory, so
        // the base class decides where it resolves.
        return super.getFilePath(fileName);
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName
     * @return
     */
    @Override
    public boolean isFileExists(String fileName) {
        return super.isFileExists(getStorageImageDirectory(), fileName);
    }

    /**
     * 获取指定文件的大小
     *
     * @param fileName
     * @return
     */
    @Override
    public long getFileSize(String fileName) {
        return super.getFileSize(getStorageImageDirectory(), fileName);
    }

    /**
     * 删除图片缓存目录
     */
    public void deleteFile() {
        // Passes only the image directory to the base deleteFile, so the found, logs and APK
        // folders are left alone by this call.
        super.deleteFile(getStorageImageDirectory());
    }
}
