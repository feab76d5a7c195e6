/*
 * Pairs a nullable Integer curRemaining with a list of PrizeBtainHisBean records. Because
 * curRemaining is boxed, code that unboxes it must handle null first.
 */
package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

public class PeachBean {
    private Integer curRemaining;
    private List<PrizeBtainHisBean> prizeBtainHis;

    public Integer getCurRemaining() {
        return curRemaining;
    }

    public void setCurRemaining(Integer curRemaining) {
        this.curRemaining = curRemaining;
    }

    public List<PrizeBtainHisBean> getPrizeBtainHis() {
        return prizeBtainHis;
    }

    public void setPrizeBtainHis(List<PrizeBtainHisBean> prizeBtainHis) {
        this.prizeBtainHis = prizeBtainHis;
    }
}
