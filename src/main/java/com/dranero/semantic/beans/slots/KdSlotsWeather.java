package com.dranero.semantic.beans.slots;

import com.dranero.semantic.beans.keda.KdDatetime;
import com.dranero.semantic.beans.keda.KdLocation;

/**
 * Slots of the weather service: the day and the place asked for.
 */
public class KdSlotsWeather {
    private KdDatetime datetime;
    private KdLocation location;

    public KdDatetime getDatetime() {
        return datetime;
    }

    public void setDatetime(KdDatetime datetime) {
        this.datetime = datetime;
    }

    public KdLocation getLocation() {
        return location;
    }

    public void setLocation(KdLocation location) {
        this.location = location;
    }
}
