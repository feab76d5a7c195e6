/*
 * Active-device request linking an operator id and token to a terminal serial number.
 */
package com.sh.android.crystalcontroller.beans.request;

/**主动设备请求 
 */
public class MonkeyDeviceReq {
	public String operatorId;
	public String token;
	public String terminalSerialNumber;
	public MonkeyDeviceReq(String operatorId, String token,
			String terminalSerialNumber) {
		super();
		this.operatorId = operatorId;
		this.token = token;
		this.terminalSerialNumber = terminalSerialNumber;
	}
	public MonkeyDeviceReq() {
		super();
	}
	@Override
	public String toString() {
		// Prints the three fields separated by two hyphens and then three; nulls print as null.
		return operatorId+"--"+token+"---"+terminalSerialNumber;
	}
}
