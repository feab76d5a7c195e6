/*
 * Holds one memo or reminder, which the class comment says is shared by local storage and the
 * server. auto fills a new reminder: it converts a local time to GMT with ShTimeUtils and tags it
 * with the machine ID from ZqTool. getDate and getDateString convert the stored time back to local
 * and cut the label from fixed character positions, adding the label from getRepeatLable. setIsNew
 * and getIsNew map isNew to and from 0/1, and clone gives a shallow copy.
 */
package com.sh.android.crystalcontroller.beans.response;

import android.content.Context;

import com.sh.android.crystalcontroller.utils.ZqTool;
import com.dranero.general.utils.ShTimeUtils;

import java.io.Serializable;

/**
 * 备忘录对象，本地和服务端共享同一个对象。
 * 
 */
public class Memorandum implements Serializable, Cloneable {
    private static final long serialVersionUID = 100011L;
    public String aid;
    public String id;
    public String remindInnerId;// 唯一ID
    public String remindSerialnumber;// 唯一ID
    /** 是否删除(0:否、1:是) */
    public int isDeleted;
    /** 是否新建(0:否、1:是) */
    public boolean isNew;
    /** 时间格林威治 */
    public String time;
    /** 格林威治 */
    public String createTime;
    public String updateTime;
    public Integer timeType;

    public String repeat;
    public String content;

    /**
     * These six spare String slots have no logic beyond appearing in toString.
     */
    public String res1;
    public String res2;
    public String res3;
    public String res4;
    public String res5;
    public String res6;

    /**
     * Always sets timeType to 1; id, aid, isDeleted and the other fields it is not given keep
     * their current values.
     */
    public void auto(Context context, String timeSh, String repeat, String content) {
        this.timeType = 1;
        this.remindInnerId = ZqTool.getZqTool(context).getMachineId();
        this.time = ShTimeUtils.localTimeToGreenwich(timeSh);
        this.repeat = repeat;
        this.content = content;
    }

    /**
     * Parses the hour as an int, so "14" gives 下午 and "09" gives 上午, while a non-numeric hour
     * throws NumberFormatException.
     */
    public String getUPorDOWN(String hh) {
        if (Integer.parseInt(hh) >= 12)
            return "下午";
        else
            return "上午";
    }

    /**
     * Returns null when time is null or shorter than 12 characters; otherwise the converted string
     * is sliced at 2-4, 4-6 and 6-8 for the date and 8-10 and 10-12 for the hour and minute. An
     * hour of "14" therefore prints as 下午14, still in 24-hour form.
     */
    public String getDate() {
        String rt = null;
        if (time != null && time.length() >= 12) {
            String time2 = ShTimeUtils.greenwichToLocalTime(time);
            rt = time2.substring(2, 4) + "/" + time2.substring(4, 6) + "/" + time2.substring(6, 8) + ""
                    + getUPorDOWN(time2.substring(8, 10)) + time2.substring(8, 10) + ":" + time2.substring(10, 12)
                    + " /" + getRepeatLable();
        }

        return rt;
    }

    /**
     * Uses the same length check as getDate and picks by repeat: null falls back to getDate,
     * EVERYDAY shows time only, a leading W appends 周 and its second char, and a leading M appends
     * the number after M. For example, M05 parses to 5 and gives "/5号"; any other first letter
     * leaves rt null.
     */
    public String getDateString() {
        String rt = null;
        if (time != null && time.length() >= 12) {
            String time2 = ShTimeUtils.greenwichToLocalTime(time);
            if (repeat == null) {
                rt = getDate();
            } else if ("EVERYDAY".equals(repeat)) {
                rt = getUPorDOWN(time2.substring(8, 10)) + time2.substring(8, 10) + ":" + time2.substring(10, 12)
                        + " /" + getRepeatLable();
            } else if ('W' == repeat.charAt(0)) {
                rt = getUPorDOWN(time2.substring(8, 10)) + time2.substring(8, 10) + ":" + time2.substring(10, 12)
                        + " /" + getRepeatLable() + "/周" + repeat.charAt(1);
            } else if ('M' == repeat.charAt(0)) {
                rt = getUPorDOWN(time2.substring(8, 10)) + time2.substring(8, 10) + ":" + time2.substring(10, 12)
                        + " /" + getRepeatLable() + "/" + Integer.parseInt(repeat.substring(1, repeat.length())) + "号";
            }
        }

        return rt;
    }

    /**
     * The checks run in order: null gives 一次, EVERYDAY gives 每天, W anywhere gives 每周, M anywhere
     * gives 每月, and anything else gives 每年. Because W is tested first, a value holding both
     * letters gives 每周.
     */
    private String getRepeatLable() {
        return repeat == null ? "一次" : repeat.equals("EVERYDAY") ? "每天" : repeat.contains("W") ? "每周" : repeat
                .contains("M") ? "每月" : "每年";
    }

    /**
     * Only 0 gives false; any other value, including negatives, sets isNew true.
     */
    public void setIsNew(int value) {
        if (value == 0) {
            this.isNew = false;
        } else {
            this.isNew = true;
        }
    }

    /**
     * This is the inverse of setIsNew, so storing 5 reads back as 1.
     */
    public int getIsNew() {
        return isNew ? 1 : 0;
    }

    /**
     * Any nonzero isDeleted counts as deleted, not just 1.
     */
    public boolean getDel() {
        return isDeleted == 0 ? false : true;
    }

    @Override
    public String toString() {
        return "Memorandum [aid=" + aid + ", id=" + id + ", time=" + time + ", timeType=" + timeType + ", repeat="
                + repeat + ", content=" + content + ", createTime=" + createTime + ", updateTime=" + updateTime
                + ", remindInnerId=" + remindInnerId + ", remindSerialnumber=" + remindSerialnumber + ", isDeleted="
                + isDeleted + ", isNew=" + isNew + ", res1=" + res1 + ", res2=" + res2 + ", res3=" + res3 + ", res4="
                + res4 + ", res5=" + res5 + ", res6=" + res6 + "]";
    }

    /**
     * Object.clone works here because the class implements Cloneable. Every field is a String,
     * Integer, int or boolean, so the copy shares only immutable objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();// 浅拷贝
    }
}
