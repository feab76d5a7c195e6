package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

/**
 * The circles a member belongs to.
 */
public class SearchCircleInfoByMemberIdRes {
    public List<CircleInfo> circleInfos;
}
