package com.dranero.general.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app under the "dranero" folder of external storage. The two-argument forms take a
 * folder and a file name; the one-argument forms take a whole path (subclasses route them into
 * their own folders).
 */
public class BaseFileUtils {

    public BaseFileUtils(Context context) {
    }

    /** Path of a file or folder relative to the "dranero" folder. */
    public String getDraneRoFilePath(String relPath) {
        return new File(Environment.getExternalStorageDirectory(), "dranero/" + relPath).getAbsolutePath();
    }

    /** A folder relative to the "dranero" folder, created when absent. */
    public String getDirectory(String relDir) {
        File dir = new File(getDraneRoFilePath(relDir));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public void savaBitmap(String dir, String fileName, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    public void savaBitmap(String filePath, Bitmap bitmap) throws IOException {
        File file = new File(filePath);
        savaBitmap(file.getParent(), file.getName(), bitmap);
    }

    public Bitmap getBitmap(String dir, String fileName) {
        return BitmapFactory.decodeFile(new File(dir, fileName).getAbsolutePath());
    }

    public Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public String getFilePath(String fileName) {
        return new File(fileName).getAbsolutePath();
    }

    public boolean isFileExists(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    public boolean isFileExists(String filePath) {
        return new File(filePath).exists();
    }

    public long getFileSize(String dir, String fileName) {
        return new File(dir, fileName).length();
    }

    public long getFileSize(String filePath) {
        return new File(filePath).length();
    }

    /** Deletes a folder with everything in it. */
    public void deleteFile(String dir) {
        delete(new File(dir));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
