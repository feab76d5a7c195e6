/*
 * Formats, parses and converts timestamps between GMT and the device zone, using the 14-digit
 * yyyyMMddHHmmss string as the common exchange format, and also builds display strings, day-label
 * arrays and randomized alarm times. Every formatter is a shared static SimpleDateFormat whose
 * time zone each method sets right before use, so no method may rely on the zone a previous call
 * left behind. Parse failures are printed and turned into a fallback: 0, false, or the input
 * string returned unchanged.
 */
package com.dranero.general.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * Description 时间工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class ShTimeUtils {

    /**
     * Public and shared, and most methods here switch its zone, so outside users should set the
     * zone themselves before formatting or parsing.
     */
    public static final SimpleDateFormat SDF_DEFAULT = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * The literal zeros in the pattern blank out the time part: year, month and day digits are
     * kept and the last six digits are always 000000.
     */
    private static final SimpleDateFormat SDF_DEFAULT_DAY = new SimpleDateFormat("yyyyMMdd000000");
    /**
     * Keeps only year and month, followed by eight literal zeros in the day and time positions.
     */
    private static final SimpleDateFormat SDF_DEFAULT_MONTH = new SimpleDateFormat("yyyyMM00000000");

    private static final SimpleDateFormat SDF_TIME = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat SDF_DAY = new SimpleDateFormat("yyyy/MM/dd EEE");
    private static final SimpleDateFormat SDF_FARMAT_1 = new SimpleDateFormat("d日 HH:mm:ss");
    private static final SimpleDateFormat SDF_FARMAT_2 = new SimpleDateFormat("yyyy/MM/dd EEE HH:mm");

    /**
     * Covers hours to milliseconds only, so the nine-digit IDs repeat every day, and two calls in
     * the same millisecond give the same ID.
     */
    private static final SimpleDateFormat SDF_MSG_DELAY_ID = new SimpleDateFormat("HHmmssSSS");

    public static final TimeZone TIME_ZONE_GMT = TimeZone.getTimeZone("GMT+0");
    public static final TimeZone TIME_ZONE_DEFAULT = TimeZone.getDefault();

    /**
     * 获取格林威治时间
     *
     * @return GMT时间
     */
    public static String getDefaultTimeString() {
        String str = null;
        // The zone must be set on every call because other methods switch this shared formatter to
        // the device zone.
        SDF_DEFAULT.setTimeZone(TIME_ZONE_GMT);
        Date date = new Date();
        str = SDF_DEFAULT.format(date);
        return str;
    }

    /**
     * 获取系统默认时间
     *
     * @return 默认时区时间
     */
    public static String getDefaultTimeStringDefault() {
        String str = null;
        SDF_DEFAULT.setTimeZone(TIME_ZONE_DEFAULT);
        Date date = new Date();
        str = SDF_DEFAULT.format(date);
        return str;
    }

    /**
     * 根据long类型，获取时间字符串
     * <p>
     *
     * @return GMT时间
     */
    public static String getDefaultTimeString(long time) {
        String str = null;
        SDF_DEFAULT.setTimeZone(TIME_ZONE_GMT);
        Date date = new Date(time);
        str = SDF_DEFAULT.format(date);
        return str;
    }

    /**
     * 获取相对今天偏移day天的日期字符串
     * <p>
     *
     * @return GMT时间00:00:00
     */
    public static String getDefaultDayString(int day) {
        String str;
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a date past month end rolls over, e.g. day 30 plus 5
        // in a 31-day month becomes day 4 of the next month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day);
        // The date is shifted in the device zone but formatted in GMT, so near local midnight the
        // day printed can differ from the local day.
        SDF_DEFAULT_DAY.setTimeZone(TIME_ZONE_GMT);
        str = SDF_DEFAULT_DAY.format(calendar.getTime());
        return str;
    }

    public static String getDayTimeString() {
        String str;
        // EEE follows the default locale, so weekday names come out in the device language.
        SDF_DAY.setTimeZone(TIME_ZONE_DEFAULT);
        Date date = new Date();
        str = SDF_DAY.format(date);
        return str;
    }

    public static String getDayTimeString(int day) {
        String str;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day);
        SDF_DAY.setTimeZone(TIME_ZONE_DEFAULT);

        str = SDF_DAY.format(calendar.getTime());
        return str;
    }

    public static String getTitleTimeString() {
        String str;
        SDF_TIME.setTimeZone(TIME_ZONE_DEFAULT);
        Date date = new Date();
        str = SDF_TIME.format(date);
        return str;
    }

    public static String getMonth(int month) {
        String str;

        Calendar cal = Calendar.getInstance();
        // Month overflow rolls the year. The day is set to the 1st first, so a day missing in the
        // target month cannot roll into the month after.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + month);
        // Formatting in GMT while the calendar sits on the local 1st means a device zone ahead of
        // GMT, early on the 1st, yields the previous month.
        SDF_DEFAULT_MONTH.setTimeZone(TIME_ZONE_GMT);
        str = SDF_DEFAULT_MONTH.format(cal.getTime());
        return str;
    }

    public static String getDay(int day) {
        String str;

        Calendar cal = Calendar.getInstance();
        // Same offset arithmetic and output format as getDefaultDayString.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + day);
        SDF_DEFAULT_DAY.setTimeZone(TIME_ZONE_GMT);
        str = SDF_DEFAULT_DAY.format(cal.getTime());
        return str;
    }

    /**
     * 计算两个时间的差，结果小于0时返回0
     *
     * @param TimeStop 被减的时间
     * @param TimeStart 减去的时间
     * @return long 两个时间相差的毫秒数
     */
    public static long getTime(String TimeStop, String TimeStart) {
        long time = 0;
        SDF_DEFAULT.setTimeZone(TIME_ZONE_GMT);
        try {
            Date maxTime = SDF_DEFAULT.parse(TimeStop);
            Date minTime = SDF_DEFAULT.parse(TimeStart);
            // Milliseconds between the two parsed instants; if either parse fails, time stays 0.
            time = maxTime.getTime() - minTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Negative differences clamp to 0, so a start after the stop reads the same as equal
        // times.
        if (time < 0)
            time = 0;
        return time;
    }

    public static long getLongTime(String gtmStr) {
        Date maxTime;
        SDF_DEFAULT.setTimeZone(TIME_ZONE_GMT);
        try {
            maxTime = SDF_DEFAULT.parse(gtmStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 serves as the failure value, which is also the epoch instant.
            return 0;
        }
        return maxTime.getTime();
    }

    public static long getLongTimeDefault(String gtmStr) {
        Date maxTime;
        // Same as getLongTime but parsed in the device zone, so one string gives values that
        // differ by the zone offset.
        SDF_DEFAULT.setTimeZone(TIME_ZONE_DEFAULT);
        try {
            maxTime = SDF_DEFAULT.parse(gtmStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return maxTime.getTime();
    }

    @SuppressLint("DefaultLocale")
    public static String getTime(long time) {

        // Splits a millisecond duration, e.g. 90061000 ms gives sec 1, min 1, hour 25 % 24 = 1,
        // and returns "1天 01:01:01".
        int sec = (int) (time / 1000 % 60);
        int min = (int) (time / 60000 % 60);
        int hour = (int) (time / 3600000 % 24);
        String dayStr = "";
        // Below 24 hours no day prefix is added, e.g. 3600000 returns "01:00:00".
        if (time >= 24 * 60 * 60 * 1000L) {
            int days = (int) (time / (24 * 60 * 60 * 1000L));
            dayStr = days + "天 ";
        }
        return String.format("%s%02d:%02d:%02d", dayStr, hour, min, sec);
    }

    @SuppressLint("DefaultLocale")
    public static String getTimeFarmat2(long time) {
        String data = "";
        // Anything under one minute, including 0 and negative values, returns "< 1".
        if (time < 60 * 1000) {
            int temp = (int) (time / 1000);
            if (time / 1000 > temp)
                temp++;
            data = "< 1";
        } else {
            // 分钟数向上取整
            int temp = (int) (time / 60000);
            // e.g. 61000 ms is one full minute plus a remainder, so it returns "2", while exactly
            // 120000 also returns "2".
            if (time % 60000 > 0)
                temp++;
            data = temp + "";
        }
        return data;
    }

    /**
     * 将GMT时间转换为本地时间，格式为 d日 HH:mm:ss
     *
     * @param strTime
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String greenwichToLocalTimeOtherFarmat1(String strTime) {
        try {
            // Parses as GMT and formats in the device zone; on a parse failure the input string
            // comes back unchanged, so the return type alone does not show success.
            SDF_DEFAULT.setTimeZone(TIME_ZONE_GMT);
            Date date = SDF_DEFAULT.parse(strTime);
            SDF_FARMAT_1.setTimeZone(TIME_ZONE_DEFAULT);
            strTime = SDF_FARMAT_1.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return strTime;
    }

    /**
     * 将GMT时间转换为本地时间，格式为 yyyy/MM/dd EEE HH:mm
     *
     * @param strTime
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String greenwichToLocalTimeOtherFarmat2(String strTime) {
        try {
            SDF_DEFAULT.setTimeZone(TIME_ZONE_GMT);
            Date date = SDF_DEFAULT.parse(strTime);
            SDF_FARMAT_2.setTimeZone(TIME_ZONE_DEFAULT);
            strTime = SDF_FARMAT_2.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return strTime;
    }


    /**
     * 将GMT时间转换为本地时间
     *
     * @param strTime
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String greenwichToLocalTime(String strTime) {
        try {
            SDF_DEFAULT.setTimeZone(TIME_ZONE_GMT);
            Date date = SDF_DEFAULT.parse(strTime);
            // The output keeps the 14-digit pattern, shifted only by the zone offset, e.g. 00:00
            // GMT becomes 08:00 on a UTC+8 device.
            SDF_DEFAULT.setTimeZone(TIME_ZONE_DEFAULT);
            strTime = SDF_DEFAULT.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return strTime;
    }

    /**
     *将本地时间转换为GMT时间
     * @param strTime
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String localTimeToGreenwich(String strTime) {
        try {
            // Inverse of greenwichToLocalTime: parsing happens in the device zone and formatting
            // in GMT.
            SDF_DEFAULT.setTimeZone(TIME_ZONE_DEFAULT);
            Date date = SDF_DEFAULT.parse(strTime);
            SDF_DEFAULT.setTimeZone(TIME_ZONE_GMT);
            strTime = SDF_DEFAULT.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return strTime;
    }

    /**
     * 生成前两个月及本月至今天的日期字符串，今天显示为“今天”
     *
     * @return String[]
     */
    public static String[] initString2() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence +1 for the display labels.
        int oneMonth = cal.get(Calendar.MONTH) + 1;
        int oneDay = cal.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 before stepping back keeps a day such as the 31st from overflowing when
        // the earlier month is shorter.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // In January MONTH becomes -1, which the lenient Calendar turns into December of the
        // previous year.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
        int twoMonth = cal.get(Calendar.MONTH) + 1;
        // Length of that whole month, since every one of its days is listed.
        int twoDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
        int threeMonth = cal.get(Calendar.MONTH) + 1;
        int threeDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Holds every day of the two previous months plus days 1 to today, e.g. on the 5th after
        // months of 31 and 30 days it has 66 entries.
        String[] strArr = new String[oneDay + twoDay + threeDay];
        for (int i = 1; i <= threeDay; i++) {
            strArr[i - 1] = threeMonth + "/" + i;
        }
        for (int i = 1; i <= twoDay; i++) {
            strArr[i - 1 + threeDay] = twoMonth + "/" + i;
        }
        for (int i = 1; i <= oneDay; i++) {
            if (i == oneDay) {
                // The last slot, today, is labelled "今天" instead of a month/day string.
                strArr[i - 1 + threeDay + twoDay] = "今天";
            } else {
                strArr[i - 1 + threeDay + twoDay] = oneMonth + "/" + i;
            }
        }
        return strArr;
    }

    /**
     * 获取第二天0点到7点之间的一个随机时间，用于定时任务
     *
     * @return
     */
    public long getNextExecuteTime() {
        long dateMills = 0;
        Random random = new Random();
        Calendar calendar = Calendar.getInstance();
        // Next day at a random time from 00:00:00 to 06:59:59; milliseconds are not reset, so they
        // keep the current value.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        // nextInt(7) yields 0 to 6, so the hour never reaches 7.
        calendar.set(Calendar.HOUR_OF_DAY, random.nextInt(7));
        calendar.set(Calendar.MINUTE, random.nextInt(60));
        calendar.set(Calendar.SECOND, random.nextInt(60));
        dateMills = calendar.getTimeInMillis();
        return dateMills;
    }

    /**
     * 获取随机时间，用于更新天气数据更新
     * 当前时间如果在12点之前，那么设置为当天12点内的随机时间，否则设置为第二天7点内的随机时间
     *
     * @return
     */
    public long getNextUpdateWeatherExecuteTime() {
        long dateMills = 0;
        Random random = new Random();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // From 12:00 onward the alarm lands in the 07 hour of the next day; before noon it lands
        // in the 12 hour of today, with only minutes and seconds randomized in either case.
        if (hour > 11) {
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            calendar.set(Calendar.MINUTE, random.nextInt(60));
            calendar.set(Calendar.SECOND, random.nextInt(60));
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, random.nextInt(60));
            calendar.set(Calendar.SECOND, random.nextInt(60));
        }
        dateMills = calendar.getTimeInMillis();
        return dateMills;
    }

    /**
     * 判断本地时间是否已不晚于当前时间
     * <p>
     *
     * @return 已过期返回true，解析失败返回false
     */
    public static boolean isLocalOutOfDate(String localStr) {
        boolean result = false;
        long compareTime;
        SDF_DEFAULT.setTimeZone(TIME_ZONE_DEFAULT);
        try {
            // Parsed in the device zone; a time exactly equal to now also counts as out of date
            // because of <=.
            compareTime = SDF_DEFAULT.parse(localStr).getTime();
            long currentTime = new Date().getTime();
            if (compareTime <= currentTime) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取消息延时接口的MsgId，使用现在时间的 HHmmssSSS 格式
     */
    public static String getDelayMsgId(){
       return SDF_MSG_DELAY_ID.format(new Date());
    }
}
