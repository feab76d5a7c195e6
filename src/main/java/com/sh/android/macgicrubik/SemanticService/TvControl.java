/*
 * Handles the "tvControl" service: the light and volume slots each hold either a plain String or a
 * KdDigital, whose direction is used. A "+" or "-" raises or lowers the activity's screen
 * brightness or music volume and shows a toast with the spoken text. Anything else gets a spoken
 * "not recognized" reply. doSomeThing always returns true.
 */
package com.sh.android.macgicrubik.SemanticService;

import com.dranero.general.utils.BaseLog;
import com.dranero.semantic.beans.keda.KdDigital;
import com.dranero.semantic.beans.keda.KdSemantic;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsTVControl;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.util.List;

public class TvControl extends BaseSemanticService {
	public static boolean isThisService(String servici) {
		if ("tvControl".equals(servici)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean doSomeThing(SHSemanticResult result, List<String> strList, boolean isCustomerService) {
		doSomeThingByTvControl(result.getUnderstand());
		return true;
	}

	/**
	 * Adjusts screen brightness or music volume.
	 * 
	 * @param understand
	 */
	protected void doSomeThingByTvControl(KdUnderstand understand) {
		KdSemantic semantic = understand.getSemantic();
		// getSemantic() is used without a null check; a missing slots object leads to the "not
		// recognized" reply.
		KdSlotsTVControl tvControlSlot = (KdSlotsTVControl) semantic.getSlots();
		if (tvControlSlot != null) {
			BaseLog.i(TAG, tvControlSlot.toString());
			// Either adjustment sets this flag; light and volume can both act in one request, each
			// showing its own toast.
			boolean isUnderstand = false;
			Object light = tvControlSlot.getLight();
			if (light != null) {
				String opration = "";
				if (light instanceof String) {
					opration = (String) light;
				} else {
					// Any value that is not a String is cast to KdDigital, and only its direction
					// is read.
					KdDigital kdch = (KdDigital) light;
					opration = kdch.getDirect();// 方向
				}
				if ("+".equals(opration)) {
					isUnderstand = true;
					activity.addScreenBright();
					activity.showUnityToast(understand.getText(), null, 1, 0);
				} else if ("-".equals(opration)) {
					isUnderstand = true;
					activity.subtractScreenBright();
					activity.showUnityToast(understand.getText(), null, 1, 0);
				}
			}
			Object volume = tvControlSlot.getVolume();
			if (volume != null) {
				String opration = "";
				if (volume instanceof String) {
					opration = (String) volume;
				} else {
					KdDigital kdch = (KdDigital) volume;
					opration = kdch.getDirect();// 方向
				}
				if ("+".equals(opration)) {
					isUnderstand = true;
					activity.addMusicVoice();
					activity.showUnityToast(understand.getText(), null, 1, 0);
				} else if ("-".equals(opration)) {
					isUnderstand = true;
					activity.subtractMusicVoice();
					activity.showUnityToast(understand.getText(), null, 1, 0);
				}
			}
			// The reply is spoken only if neither slot gave "+" or "-"; for example, a light value
			// of "max" alone is not recognized.
			if (isUnderstand == false) {
				activity.speakFo_Kd(understand.getService(), understand.getText(),
						"您说的语音无法识别", false);
			}
		} else {
			activity.speakFo_Kd(understand.getService(), understand.getText(),
					"您说的语音无法识别", false);
		}
	}

}
