/*
 * Holds one parsed schedule entry: the normalized date and time beside their raw strings, plus the
 * request, an error flag and a weekday repeat.
 */
package com.sh.android.macgicrubik.beans;

public class ScheduleData {

    private static final String TAG = "ScheduleData";
    /**
     * ids
     */
    public String ids;

    /**
     * 当前日程的日期，格式为：yyyy-MM-dd
     */
    public String date;

    /**
     * date 的原始字符串
     */
    public String dateOrig;

    /**
     * 当前日程的时间，格式为：H:m
     */
    public String time;

    /**
     * time 的原始字符串
     */
    public String timeOrig;

    /**
     * Starts false, so an entry counts as valid unless it is marked.
     */
    public boolean isError = false;
    /**
     * 语义
     */
    public String request;
    /**
     * 要访问数据的名字
     */
    public String reponse;

    /**
     * 0-6  星期几重复
     */
    public String repeat;


    @Override
    public String toString() {
        // With fields a to f in order request, date, time, dateOrig, timeOrig, repeat, this gives
        // "a--b--c--d-------e--f", with seven dashes before timeOrig; null fields print as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(request);
        sb.append("--");
        sb.append(date);
        sb.append("--");
        sb.append(time);
        sb.append("--");
        sb.append(dateOrig);
        sb.append("-------");
        sb.append(timeOrig);
        sb.append("--");
        sb.append(repeat);

        return sb.toString();
    }

}
