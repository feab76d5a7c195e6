/*
 * Private-field getter/setter form of a toothbrush setting, with each property reached through its
 * accessor pair. Beside ToothBrushSetting it adds updateTime, but it lacks the name, kidAge and
 * volume fields. kidSex is a primitive int, so an unset sex reads as 0 here instead of null, and
 * the "未设置" fallback in ToothBrushSetting never applies.
 */
package com.sh.android.crystalcontroller.beans.response;

public class ToothBrushSettingBean {
	private String toothbrushSettingId;
	private String userId;
	private String terminalId;
	private String birthday;
	private String brushToothModel;
	private String createTime;
	private String kidName;
	/**
	 * Defaults to 0, which is neither the 1 nor the -1 that ToothBrushSetting.autoUserset writes.
	 */
	private int kidSex;
	/**
	 * Only this bean has this field; ToothBrushSetting has createTime but no update time.
	 */
	private String updateTime;
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getBrushToothModel() {
		return brushToothModel;
	}
	public void setBrushToothModel(String brushToothModel) {
		this.brushToothModel = brushToothModel;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getKidName() {
		return kidName;
	}
	public void setKidName(String kidName) {
		this.kidName = kidName;
	}
	public int getKidSex() {
		return kidSex;
	}
	public void setKidSex(int kidSex) {
		this.kidSex = kidSex;
	}
	public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public String getToothbrushSettingId() {
		return toothbrushSettingId;
	}
	public void setToothbrushSettingId(String toothbrushSettingId) {
		this.toothbrushSettingId = toothbrushSettingId;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
