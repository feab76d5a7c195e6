/*
 * Request for history records. It carries a user id and token, plus either a sort type or a device
 * id, depending on the constructor used. Both constructors leave the paging fields null for
 * callers to set.
 */
package com.sh.android.crystalcontroller.beans;

/**历史记录请求 
 */
public class HistoryReq {
    public String userid;
    public String token;
    public String id;
    public Integer pageNumber;
    public Integer pageSize;
    public Integer sorlType;
    public HistoryReq(String userid, String token, Integer sorlType) {
        this.userid = userid;
        this.token = token;
        this.sorlType = sorlType;
    }
    public HistoryReq(String userid, String token, String deviceId) {
        this.userid = userid;
        this.token = token;
        this.id = deviceId;
    }
}
