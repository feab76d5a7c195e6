/*
 * Request holder for the tooth-brush calls. Each constructor fills only the fields its call needs
 * and leaves the rest null. The date-range constructor turns a month string and two day numbers
 * into begin and end timestamps. The last constructor also records a beginTime and logs it.
 */
package com.sh.android.crystalcontroller.beans.request;

import android.util.Log;

import com.sh.android.crystalcontroller.beans.response.ToothBrushSetting;
import com.sh.android.macgicrubik.unity3d.PrizeBtainHis;
import com.dranero.general.utils.ShTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 拨牙器各种接口请求
 */
public class BrushBean {

    public String token;
    public String userId;
    public String terminalId;
    public String beginTime;
    public String beginDate;//20160725000000
    public String endDate;
    public Integer pageNumber;
    public Integer pageSize;

    public ToothBrushSetting toothBrushSetting;
    public List<PrizeBtainHis> list;

    public BrushBean(String userId, Integer pageNumber, Integer pageSize) {
        this.userId = userId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public BrushBean(String userId) {
        this.userId = userId;
    }

    public BrushBean(String userId, String terminalId) {
        this.userId = userId;
        this.terminalId = terminalId;
    }

    /**
     * 最近15天(除去15天)
     *
     * @param userId       登录US
     * @param toothBrushId 牙刷ID
     * @param begin        开始天
     * @param end          结束天
     * @param time         来自那个月 到那个月
     */
    public BrushBean(String userId, String toothBrushId, int begin, int end, String time) throws ParseException {
        this.userId = userId;
        this.terminalId = toothBrushId;

        // The calendar is reused for both ends; setTime resets it before each shift, so the begin
        // shift never leaks into the end date.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat SDFT = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日");

        // The string is time + day + 日, parsed with yyyy年MM月dd日, so time must look like
        // "2016年07月". A string that does not match throws ParseException out of the constructor.
        String bs = time + begin + "日";
        Date bDate = SDF.parse(bs);
        cal.setTime(bDate);
        // A begin day after the 15th moves back a month. For time "2016年07月" and begin 20, the
        // date is June 20 and beginDate becomes "20160620000000". Day 15 or less stays in July.
        if (begin > 15) {
            cal.add(Calendar.MONTH, -1);
        }
        // Appending 000000 here and 235959 for the end date covers whole days in yyyyMMddHHmmss
        // form.
        beginDate = SDFT.format(cal.getTime()) + "000000";


        String es = time + end + "日";
        Date eDate = SDF.parse(es);
        cal.setTime(eDate);
        // An end day before the 15th moves forward a month. For end 10 and "2016年07月", the date is
        // August 10 and endDate becomes "20160810235959". Day 15 or more stays in the given month.
        if (end < 15) {
            cal.add(Calendar.MONTH, 1);
        }
        endDate = SDFT.format(cal.getTime()) + "235959";

        // Both strings are rewritten by ShTimeUtils.localTimeToGreenwich only after the month
        // shifts, so the shifts act on local calendar dates.
        beginDate = ShTimeUtils.localTimeToGreenwich(beginDate);
        endDate = ShTimeUtils.localTimeToGreenwich(endDate);
    }

    public BrushBean() {
    }

    public BrushBean(String userId, String token, String toothBrushId) {
        this.userId = userId;
        this.token = token;
        this.terminalId = toothBrushId;
    }

    public BrushBean(String userId, String token, ToothBrushSetting toothBrushSetting) {
        this.userId = userId;
        this.token = token;
        this.toothBrushSetting = toothBrushSetting;
    }

    public BrushBean(String userId, String terminalId, List<PrizeBtainHis> list) {
        this.userId = userId;
        this.terminalId = terminalId;
        this.list = list;
    }

    public BrushBean(String userId, String terminalId, List<PrizeBtainHis> list, String beginTime) {
        // Reuses the three-argument list constructor, then adds the begin time.
        this(userId, terminalId, list);
        this.beginTime = beginTime;
        Log.i("dev", beginTime + "领取");
    }
}
