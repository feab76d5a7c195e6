/*
 * Holds one tooth-brushing record in public fields and stamps the device's default time zone ID on
 * creation; every constructor chains down to the no-argument one, so timeZone is set whichever is
 * used. The gei* helpers derive display values on demand: they convert startTime from Greenwich to
 * local time through ShTimeUtils and classify the session as morning or other.
 */
package com.sh.android.crystalcontroller.beans.response;

import com.dranero.general.utils.ShTimeUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

/**
 *  刷牙历史记录
 * */
public class ToothBrushHistory {
    public String brushHistoryId;
    public String userId;
    public String terminalId;
    public String startTime;
    public Integer toothBrushTime;
    public String timeZone;
    public String et;
    public String st;
    public String calculateDate;
    public Integer infoStatus;

    public Integer getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(Integer infoStatus) {
        this.infoStatus = infoStatus;
    }

    public String getCalculateDate() {
        return calculateDate;
    }

    public void setCalculateDate(String calculateDate) {
        this.calculateDate = calculateDate;
    }

    public ToothBrushHistory() {
        timeZone = TimeZone.getDefault().getID();
    }

    public ToothBrushHistory(String userId, String toothBrushId){
        this();
        this.userId = userId;
        this.terminalId = toothBrushId;
    }

    public ToothBrushHistory(String userId, String toothBrushId, String brushHistoryId) {
        this(userId,toothBrushId);
        this.brushHistoryId = brushHistoryId;
    }

    public ToothBrushHistory(String userId, String toothBrushId, String startTime, Integer toothBrushTime) {
        this(userId,toothBrushId);
        this.startTime = startTime;
        this.toothBrushTime = toothBrushTime;
        this.timeZone = TimeZone.getDefault().getID();
    }

    public String geiInserTime(){
        // Ignores every field and returns a fresh time string from ShTimeUtils on each call.
        return ShTimeUtils.getDefaultTimeStringDefault();
    }

    /**转化为當地時間*/
    public String geiStartTime(){
        // A null startTime returns null instead of being passed to the conversion.
        return startTime != null ? ShTimeUtils.greenwichToLocalTime(startTime) : null;
    }

    public int geiAmOrPm(){
        int type = 0; //0为上午（4点至12点），1为其他时间
        try {
            if(startTime!=null)
            {
                // Parses the local-time string back with SDF_DEFAULT, so the converted text must
                // match that format or the catch below runs.
                Date startDate = ShTimeUtils.SDF_DEFAULT.parse(ShTimeUtils.greenwichToLocalTime(startTime));
                int hour = startDate.getHours();
                // Date.getHours reads the hour in the default time zone. For example, 07:30 gives
                // hour 7 and type 0, 12:00 gives type 1, and 03:59 gives type 1.
                if(hour<4 || hour>=12)
                    type = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null startTime or a parse failure leaves the result at 0, which is the morning value.
        return type;
    }
}
