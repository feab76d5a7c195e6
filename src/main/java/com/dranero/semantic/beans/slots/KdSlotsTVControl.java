package com.dranero.semantic.beans.slots;

/**
 * Slots of the TV control service: light and volume are each "+", "-" or a KdDigital.
 */
public class KdSlotsTVControl {
    private Object light;
    private Object volume;

    public Object getLight() {
        return light;
    }

    public void setLight(Object light) {
        this.light = light;
    }

    public Object getVolume() {
        return volume;
    }

    public void setVolume(Object volume) {
        this.volume = volume;
    }
}
