/*
 * Private-field getter/setter form of a tooth-brushing record, with each property reached only
 * through its accessor pair. It has no et or st fields. Its toothBrushTime and infoStatus are
 * primitive ints, so a value the source never set reads as 0 here, where the Integer fields of
 * ToothBrushHistory would stay null.
 */
package com.sh.android.crystalcontroller.beans.response;

public class ToothBrushHistoryBean {
    private String brushHistoryId;
    private String userId;
    private String terminalId;
    private String startTime;
    /**
     * A primitive int, so it defaults to 0 and cannot represent a missing duration.
     */
    private int toothBrushTime;
    private String timeZone;
    private String calculateDate;
    /**
     * Also defaults to 0 when unset, so 0 cannot be told apart from absent.
     */
    private int infoStatus;
    public String getBrushHistoryId() {
		return brushHistoryId;
	}
	public void setBrushHistoryId(String brushHistoryId) {
		this.brushHistoryId = brushHistoryId;
	}
	public String getCalculateDate() {
		return calculateDate;
	}
	public void setCalculateDate(String calculateDate) {
		this.calculateDate = calculateDate;
	}
	public int getInfoStatus() {
		return infoStatus;
	}
	public void setInfoStatus(int infoStatus) {
		this.infoStatus = infoStatus;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	public int getToothBrushTime() {
		return toothBrushTime;
	}
	public void setToothBrushTime(int toothBrushTime) {
		this.toothBrushTime = toothBrushTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
