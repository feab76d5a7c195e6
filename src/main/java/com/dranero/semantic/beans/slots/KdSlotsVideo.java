package com.dranero.semantic.beans.slots;

/**
 * Slots of the video service: the search keywords.
 */
public class KdSlotsVideo {
    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
