package com.dranero.semantic.beans.keda;

/**
 * A ready answer of an understanding result: its type ("T" for text) and text.
 */
public class KdAnswer {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
