/*
 * Device-info request for a circle member, keyed by operator id, token, member id and circle type.
 */
package com.sh.android.crystalcontroller.beans.request;

/**设备信息请求 
 */
public class DeviceRequst {
public String operatorId;
public String token;
public String memberId;
public String circleType;
public DeviceRequst(String operatorId, String token,
		String memberId, String circleType) {
	super();
	this.operatorId = operatorId;
	this.token = token;
	this.memberId = memberId;
	this.circleType = circleType;
}
@Override
public String toString() {
	// Joins the four fields with single hyphens; a null field prints as the text null.
	return operatorId+"-"+token+"-"+memberId+"-"+circleType;
}
}
