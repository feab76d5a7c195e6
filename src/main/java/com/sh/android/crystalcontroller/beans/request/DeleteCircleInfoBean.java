/*
 * Request for removing a member from a circle: operator, token, circle id and member id. Values
 * come from the four-argument constructor or from either auto method. The auto methods copy the
 * user id and token from a LoginRes and the two ids from a member object.
 */
package com.sh.android.crystalcontroller.beans.request;

import com.sh.android.crystalcontroller.beans.response.CircleMembersBean;
import com.sh.android.crystalcontroller.beans.response.LoginRes;

public class DeleteCircleInfoBean {
public String operator;
public String token;
public String circleId;
public String memberId;
/**
 * The argument order differs from the field order: circleId comes before token, so keep call sites
 * aligned.
 */
public DeleteCircleInfoBean(String operatorId, String circleId, String token,
		String memberId) {
	super();
	this.operator = operatorId;
	this.token = token;
	this.circleId = circleId;
	this.memberId = memberId;
}
public DeleteCircleInfoBean() {
	super();
}
/**
 * Returns this so it can be chained after new DeleteCircleInfoBean(). A null mem or log throws
 * NullPointerException.
 */
public DeleteCircleInfoBean auto(com.sh.android.crystalcontroller.beans.response.CircleMember mem, LoginRes log)
{
	this.operator = log.userId;
	this.token = log.token;
	this.circleId = mem.circleId;
	this.memberId = mem.memberId;
	return this;
}
public DeleteCircleInfoBean auto(CircleMembersBean mem, LoginRes log)
{
	this.operator = log.userId;
	this.token = log.token;
	this.circleId = mem.getCircleId();
	this.memberId = mem.getMemberId();
	return this;
}
@Override
public String toString() {
	// Labels the operator field as operatorId in the output.
	return "DeleteCircleInfoBean [operatorId=" + operator + ", token=" + token
			+ ", circleId=" + circleId + ", memberId=" + memberId + "]";
}
}
