/*
 * Bundles an operator ID string, an int isServer flag that reads 0 until set, and a list of
 * AlarmclocksBean entries. Each is read and written only through its own getter and setter, with
 * no call order needed.
 */
package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

public class MyBody {
    /**
     *操作人ID
     */
    private String operatorids;
    /**
     * 通知服务器
     */
    private int isServer;
    
    private List<AlarmclocksBean> alarmclocks;

    

    public int getIsServer() {
        return isServer;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    public String getOperatorids() {
        return operatorids;
    }

    public void setOperatorids(String operatorids) {
        this.operatorids = operatorids;
    }

    public List<AlarmclocksBean> getAlarmclocks() {
        return alarmclocks;
    }

    public void setAlarmclocks(List<AlarmclocksBean> alarmclocks) {
        this.alarmclocks = alarmclocks;
    }

}
