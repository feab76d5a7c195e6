/*
 * Request for tooth-brush data over a range. The constructor sets the terminal id and the begin
 * and end date strings.
 */
package com.sh.android.crystalcontroller.beans.request;

/**获取牙刷数据
 */
public class BrushRequest {

	public String terminalId;
	public String beginDate ;
	public String endDate;
	public BrushRequest(String terminalId, String beginDate, String endDate) {
		this.terminalId = terminalId;
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

}
