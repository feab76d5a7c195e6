/*
 * Answers every cookbook request with a fixed spoken notice that recipe broadcasting is coming
 * soon and returns true, without saving any history.
 */
package com.sh.android.macgicrubik.SemanticService;

import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.List;

public class Cookbook extends BaseSemanticService {

	/**
	 * 判断是否是当前的service类型<br>
	 */
	public static boolean isThisService(String SERVICE_TYPE) {
		return "cookbook".equals(SERVICE_TYPE);// 菜谱
	}

	@Override
	public boolean doSomeThing(final SHSemanticResult quantumcoreresult,
			List<String> startKeys, boolean wakeup) {

		activity.speakFo_Kd(quantumcoreresult.getUnderstand().getService(),
				quantumcoreresult.getUnderstand().getText(),
				"菜谱美食播报功能即将发布，敬请期待",false);
		
		return true;
	}
}
