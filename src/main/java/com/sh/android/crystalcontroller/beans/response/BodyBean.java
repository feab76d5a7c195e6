package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

/**
 * Wraps one brushing history record and the list of prize records; either may be null.
 */
public class BodyBean {
    /**
     * 历史刷牙记录
     */

    private ToothBrushHistoryBean toothBrushHistory;
    /**
     * 历史中奖历史
     */
    private List<PrizeBtainHisListBean> prizeBtainHisList;

    public ToothBrushHistoryBean getToothBrushHistory() {
        return toothBrushHistory;
    }

    public void setToothBrushHistory(ToothBrushHistoryBean toothBrushHistory) {
        this.toothBrushHistory = toothBrushHistory;
    }

    public List<PrizeBtainHisListBean> getPrizeBtainHisList() {
        return prizeBtainHisList;
    }

    public void setPrizeBtainHisList(List<PrizeBtainHisListBean> prizeBtainHisList) {
        this.prizeBtainHisList = prizeBtainHisList;
    }

}
