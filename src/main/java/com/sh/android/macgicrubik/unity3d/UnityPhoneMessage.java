package com.sh.android.macgicrubik.unity3d;

import com.dranero.semantic.beans.slots.ext.SEPhoneInfo;

import java.util.List;

/**
 * Unity 207: the call (type 1) or message (type 2) prompt with its numbers and text.
 */
public class UnityPhoneMessage {
	public int type;
	public List<SEPhoneInfo> phoneInfos;
	public String content;
}
