/*
 * Single-member query result: a circle id and a list of response-package CircleMember entries,
 * both printed by toString.
 */
package com.sh.android.crystalcontroller.beans.request;

import java.util.List;

/**查询单个成员响应 
 */
public class SearchMemberInfoSingleRes {
	public String circleId;
	public List<com.sh.android.crystalcontroller.beans.response.CircleMember>circleMembers;
	@Override
	public String toString() {
		return "SearchMemberInfoSingleRes [circleId=" + circleId
				+ ", circleMembers=" + circleMembers + "]";
	}
	
}
