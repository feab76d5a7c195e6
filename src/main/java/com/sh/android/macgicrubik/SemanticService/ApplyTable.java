package com.sh.android.macgicrubik.SemanticService;

import com.dranero.semantic.beans.slots.KdSlotsApp;
import com.dranero.semantic.beans.us.SHSemanticResult;

/**
 * Maps the app name of an "app" result to what Apply opens.
 */
public class ApplyTable {

	/** Apps that can be opened by name; dealData returns the index into this table. */
	public static final String[] appPackage = { "com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone",
			"com.taobao.taobao", "com.sina.weibo", "com.jingdong.app.mall", "com.baidu.searchbox", "com.youku.phone" };
	private static final String[] appName = { "微信", "QQ", "支付宝", "淘宝", "微博", "京东", "百度", "优酷" };

	/** Phone features, codes 101 to 106: flashlight, camera, gallery, calculator, navigation, map. */
	private static final String[][] featureName = { { "手电筒" }, { "相机", "拍照", "自拍" }, { "图库", "相册" },
			{ "计算器" }, { "导航" }, { "地图" } };

	private static final int MEMO = -1;
	private static final int UNKNOWN = 100;

	private final SHSemanticResult result;

	public ApplyTable(SHSemanticResult result) {
		this.result = result;
	}

	/**
	 * -1 for the memo (no memo app is opened), 0 to 99 an index into appPackage, 101 to 106 a phone
	 * feature, 100 for any other name.
	 */
	public int dealData() {
		String name = ((KdSlotsApp) result.getUnderstand().getSemantic().getSlots()).getName();
		if (name == null) {
			return UNKNOWN;
		}
		if (name.contains("备忘录")) {
			return MEMO;
		}
		for (int i = 0; i < appName.length; i++) {
			if (name.equalsIgnoreCase(appName[i])) {
				return i;
			}
		}
		for (int i = 0; i < featureName.length; i++) {
			for (String feature : featureName[i]) {
				if (name.contains(feature)) {
					return 101 + i;
				}
			}
		}
		return UNKNOWN;
	}
}
