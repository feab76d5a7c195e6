package com.dranero.semantic.beans.keda;

/**
 * A date and time slot: the normalised date and time and the words they were said with.
 */
public class KdDatetime {
    private String date;
    private String dateOrig;
    private String time;
    private String timeOrig;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateOrig() {
        return dateOrig;
    }

    public void setDateOrig(String dateOrig) {
        this.dateOrig = dateOrig;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeOrig() {
        return timeOrig;
    }

    public void setTimeOrig(String timeOrig) {
        this.timeOrig = timeOrig;
    }
}
