/*
 * Member lookup request: operator id, token, member id and a circle type. The three-argument
 * constructor leaves the circle type null.
 */
package com.sh.android.crystalcontroller.beans.request;

public class MemberInfo {
	public String operatorId;
	public String token;
	public String memberId;
	public String circleType;
	public MemberInfo(String operatorId, String token, String memberId,
			String circleType) {
		this.operatorId = operatorId;
		this.token = token;
		this.memberId = memberId;
		this.circleType = circleType;
	}
	public MemberInfo(String operatorId, String token, String memberId) {
		super();
		this.operatorId = operatorId;
		this.token = token;
		this.memberId = memberId;
	}
	/**
	 * circleType is left out of this output, so two requests differing only in circle type log the
	 * same.
	 */
	@Override
	public String toString() {
		return "MemberInfo [operatorId=" + operatorId + ", token=" + token
				+ ", memberId=" + memberId + "]";
	}

}
