/*
 * Holds one alarm clock record as plain data, with a getter and setter for each field and no other
 * logic. MyBody carries a list of these in its alarmclocks field, and no call order is needed.
 */
package com.sh.android.crystalcontroller.beans.response;

/**
 * The String fields read null and the int fields read 0 until their setters run.
 */
public class AlarmclocksBean {

    /**
     * acinnerid is kept exactly as received, with no check or conversion in this class.
     */
    private String acinnerid;

    /**
     * actime is a String that is never parsed here, so its format is whatever the setter was
     * given.
     */
    private String actime;

    private String content;

    private String id;

    /**
     * 是否删除
     */
    private int isdeleted;

    /**
     * isexpired is an int like isdeleted and isopen, not a boolean, so an unset value reads as 0
     * and any nonzero value passes through unchanged.
     */
    private int isexpired;

    /**
     * 闹钟是否打开
     */
    private int isopen;

    private String operatorid;

    /**
     * 闹钟周期
     */
    private String repeat;

    /**
     * ringtones is a single String, not a list, and is stored as given.
     */
    private String ringtones;

    /**
     * 时间类型
     */
    private int timetype;

    /**
     * timezone is stored next to actime, but nothing here applies it to the time.
     */
    private String timezone;

    public String getAcinnerid() {
        return acinnerid;
    }

    public void setAcinnerid(String acinnerid) {
        this.acinnerid = acinnerid;
    }

    public String getActime() {
        return actime;
    }

    public void setActime(String actime) {
        this.actime = actime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(int isdeleted) {
        this.isdeleted = isdeleted;
    }

    public int getIsexpired() {
        return isexpired;
    }

    public void setIsexpired(int isexpired) {
        this.isexpired = isexpired;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRingtones() {
        return ringtones;
    }

    public void setRingtones(String ringtones) {
        this.ringtones = ringtones;
    }

    public int getTimetype() {
        return timetype;
    }

    public void setTimetype(int timetype) {
        this.timetype = timetype;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
