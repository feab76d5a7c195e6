/*
 * Handles a "tv_smartHome" intent, matched ignoring case. Only requests for the "tv" device are
 * acted on; they switch to a channel by name, provided the caller's names list contains it. For
 * any other device it speaks an "unrecognized" reply, and it returns true only for the tv device,
 * even when the channel is then rejected.
 */
package com.sh.android.macgicrubik.SemanticService;

import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsSmartTV;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.List;

public class SmartHome extends BaseSemanticService {
	public static boolean isThisService(String service) {
		return "tv_smartHome".equalsIgnoreCase(service);
	}

	@Override
	public boolean doSomeThing(SHSemanticResult data, List<String> names,
			boolean currentIsCloud) {
		KdUnderstand understand = data.getUnderstand();
		String tTarget = understand.getDevice();
		boolean isSmartHomeOk = false;
		if ("tv".equals(tTarget)) {
			isSmartHomeOk = true;
			doSomeThingBySmartHome(understand, names);

		} else {
			activity.speakFo_Kd(understand.getService(), understand.getText(),
					"您说的语音无法识别", true);
		}
		return isSmartHomeOk;
	}

	protected void doSomeThingBySmartHome(KdUnderstand understand,
			List<String> ipcNamesList) {
		// The cast assumes the slots are always KdSlotsSmartTV for this service.
		KdSlotsSmartTV tvTV = (KdSlotsSmartTV) understand.getSemantic()
				.getSlots();
		tvTV.getAttr();
		// Only "Integer" attributes, compared ignoring case, count as a channel number; anything
		// else is reported as unrecognized.
		if ("Integer".equalsIgnoreCase(tvTV.getAttrType())) {
			// The attribute value is cast to String and must equal an entry in the names list
			// exactly.
			if (ipcNamesList.contains((String) tvTV.getAttrValue())) {
				activity.remoteByname((String) tvTV.getAttrValue(),
						understand.getOperation());
				activity.showUnityToast(understand.getText(), null,
						1, 0);
			} else {
				activity.speakFo_Kd(understand.getService(),
						understand.getText(), "频道号" + (String) tvTV.getAttrValue()
								+ "还没有设定", false);
			}
		} else {
			activity.speakFo_Kd(understand.getService(), understand.getText(),
					"您说的语音无法识别", false);
		}
	}
}
