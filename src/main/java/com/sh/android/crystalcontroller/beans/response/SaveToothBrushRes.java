/*
 * Result of saving a tooth-brushing record, held in public fields: a state string, the new history
 * ID, prize and history lists, and a description.
 */
package com.sh.android.crystalcontroller.beans.response;

import com.sh.android.macgicrubik.unity3d.PrizeBtainHis;

import java.util.List;

public class SaveToothBrushRes {
    public String retState;// 操作状态 1：成功，2：失败
    public String brushHistoryId;// 刷牙历史ID(本次刷牙12位的ID标识)
    /**
     * This list is typed with PrizeBtainHis from the unity3d package, not this package's
     * PrizeBtainHisBean.
     */
    public List<PrizeBtainHis> prizeBtainHis;
    public List<ToothBrushHistory> brushHistories;
    public String descripting;

    @Override
    public String toString() {
        return "SaveToothBrushRes [retState=" + retState + ", brushHistoryId=" + brushHistoryId + ", prizeBtainHis="
                + prizeBtainHis + ", brushHistories=" + brushHistories + "]";
    }
}
