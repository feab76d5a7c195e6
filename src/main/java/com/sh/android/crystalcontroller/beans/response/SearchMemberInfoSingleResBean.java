/*
 * Holds one circle ID with its list of CircleMembersBean members. BindDeviceRep keeps a list of
 * these, one per bound device as the class comment states.
 */
package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

/**
 * 单个绑定设备响应
 */
public class SearchMemberInfoSingleResBean {
    private String circleId;

    private List<CircleMembersBean> circleMembers;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public List<CircleMembersBean> getCircleMembers() {
        return circleMembers;
    }

    public void setCircleMembers(List<CircleMembersBean> circleMembers) {
        this.circleMembers = circleMembers;
    }
}
