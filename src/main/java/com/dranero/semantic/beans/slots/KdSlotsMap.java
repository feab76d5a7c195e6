package com.dranero.semantic.beans.slots;

import com.dranero.semantic.beans.keda.KdLocation;

/**
 * Slots of the map service: the start and end of a route, or the place asked for (endLoc).
 */
public class KdSlotsMap {
    private KdLocation startLoc;
    private KdLocation endLoc;

    public KdLocation getStartLoc() {
        return startLoc;
    }

    public void setStartLoc(KdLocation startLoc) {
        this.startLoc = startLoc;
    }

    public KdLocation getEndLoc() {
        return endLoc;
    }

    public void setEndLoc(KdLocation endLoc) {
        this.endLoc = endLoc;
    }
}
