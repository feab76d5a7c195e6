package com.dranero.semantic.beans.slots;

import com.dranero.semantic.beans.keda.KdDatetime;

/**
 * Slots of the schedule service: what to be reminded of, when, and the repeat (null for once).
 */
public class KdSlotsSchedule {
    private String content;
    private KdDatetime datetime;
    private String repeat;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public KdDatetime getDatetime() {
        return datetime;
    }

    public void setDatetime(KdDatetime datetime) {
        this.datetime = datetime;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
