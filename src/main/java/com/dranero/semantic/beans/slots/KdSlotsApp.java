package com.dranero.semantic.beans.slots;

/**
 * Slots of the app service: the app name.
 */
public class KdSlotsApp {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
