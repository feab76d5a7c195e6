/*
 * Wraps one ToothBrushSettingBean in toothBrushSetting, which stays null until its setter is
 * called.
 */
package com.sh.android.crystalcontroller.beans.response;

public class DeviceSetResop {

    private ToothBrushSettingBean toothBrushSetting;

    public ToothBrushSettingBean getToothBrushSetting() {
        return toothBrushSetting;
    }

    public void setToothBrushSetting(ToothBrushSettingBean toothBrushSetting) {
        this.toothBrushSetting = toothBrushSetting;
    }
}
