package com.dranero.general.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class BaseUtil {

    /** Set by SocketMain while its socket thread runs. */
    public static boolean mThreadState;

    private static final String[] WEEK_CH = {"日", "一", "二", "三", "四", "五", "六", "日"};
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static BaseUtil mInstance;

    public static synchronized BaseUtil getInstance() {
        if (mInstance == null) {
            mInstance = new BaseUtil();
        }
        return mInstance;
    }

    /** Local time for display, e.g. 2016-08-04 09:28:45. */
    @SuppressLint("SimpleDateFormat")
    public static String getCurDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Local time as sent with a chat history, e.g. 20160804092845; its zone is getTimeZone(). */
    @SuppressLint("SimpleDateFormat")
    public static String getCurDate1() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** Day of the week as its Chinese numeral: 1 gives 一, 0 and 7 give 日. */
    public static String toCh(int day) {
        return WEEK_CH[day];
    }

    /** An 11-digit mainland mobile number. */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Last path segment of a storage url, used as the local file name and cache key. */
    public String getLocalFileNameAliyunFileByUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Width of a dialog as the given share of the screen width. */
    public void setDialogParams(WindowManager.LayoutParams lay, Context context, double scale) {
        lay.width = (int) (context.getResources().getDisplayMetrics().widthPixels * scale);
    }

    /** Object key of a file a user uploads: one key per upload under the user's folder. */
    public String getAliyunUploadPath(String userId) {
        return userId + "/" + System.currentTimeMillis();
    }

    /** Object key of a named file in a folder of a user. */
    public String getAliyunTxtFileName(String dir, String userId, String fileName) {
        return dir + "/" + userId + "/" + fileName;
    }
}
