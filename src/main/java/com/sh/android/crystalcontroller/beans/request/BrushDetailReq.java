/*
 * Request for one brushing detail, set from a terminal id and a begin date string.
 */
package com.sh.android.crystalcontroller.beans.request;

/**
 * 刷牙详情请求
 */
public class BrushDetailReq {

    public String terminalId;
    public String beginDate;


    public BrushDetailReq(String terminalId, String beginDate) {
        this.terminalId = terminalId;
        this.beginDate = beginDate;
    }
}
