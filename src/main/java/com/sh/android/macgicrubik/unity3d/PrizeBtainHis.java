/*
 * Plain data holder for one prize history record, made only of public fields with no behaviour.
 */
package com.sh.android.macgicrubik.unity3d;

public class PrizeBtainHis {
	public String prizeHisId;
	public String prizeId;
	public String userId;
	public String terminalId;
	public String createTime;
	public String desc;
	public Integer operating;
	public Integer prizeNumber;
	public String prizeType;
	public String prizeMode;
}
