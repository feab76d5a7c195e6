/*
 * Holds one alarm clock from the server with the same twelve fields as AlarmclocksBean, and adds
 * Serializable so a whole instance can be written and read back. Each field is reached only
 * through its plain getter and setter, with no checks and no call order.
 */
package com.sh.android.crystalcontroller.beans.response;

import java.io.Serializable;

/**
 * 服务器闹钟对象
 * 
 */
public class ClockRemindResp implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class structure, and
     * adding, removing or retyping a field changes it.
     */
    private String acinnerid;
    private String actime;
    private String content;
    private String id;

    /**
     * isdeleted and isexpired are ints that read 0 until set, and any value is stored without a
     * range check.
     */
    private int isdeleted;
    private int isexpired;

    /**
     * isopen is kept as an int rather than a boolean, so callers compare numbers.
     */
    private int isopen;

    private String operatorid;
    /**
     * repeat is the raw cycle string; nothing here parses or validates it.
     */
    private String repeat;
    private String ringtones;
    /**
     * timetype is a plain int with no limits enforced.
     */
    private int timetype;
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
