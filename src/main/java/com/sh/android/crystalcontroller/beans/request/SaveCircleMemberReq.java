/*
 * Request that saves a circle member of the response-package type, with operator id and token.
 * toString prints the member through its own toString.
 */
package com.sh.android.crystalcontroller.beans.request;

/**
 *保存 小圈圈请求
 */
public class SaveCircleMemberReq {
	public String operatorId;
	public String token ;
	public com.sh.android.crystalcontroller.beans.response.CircleMember circleMember;
	@Override
	public String toString() {
		return "SaveCircleMemberReq [operatorId=" + operatorId + ", token="
				+ token + ", circleMember=" + circleMember + "]";
	}
	
}
