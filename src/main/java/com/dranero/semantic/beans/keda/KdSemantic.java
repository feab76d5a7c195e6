package com.dranero.semantic.beans.keda;

/**
 * The semantic part of an understanding result. slots holds the KdSlots* object of the result's service.
 */
public class KdSemantic {
    private Object slots;

    public Object getSlots() {
        return slots;
    }

    public void setSlots(Object slots) {
        this.slots = slots;
    }
}
