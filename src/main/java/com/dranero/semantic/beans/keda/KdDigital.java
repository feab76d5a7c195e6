package com.dranero.semantic.beans.keda;

/**
 * A relative value slot (volume, brightness): direct is "+" or "-".
 */
public class KdDigital {
    private String direct;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
