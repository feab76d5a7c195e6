package com.dranero.semantic.beans.slots;

/**
 * Slots of the smart-home TV service: the attribute, its value type ("Integer" for a channel) and value.
 */
public class KdSlotsSmartTV {
    private String attr;
    private String attrType;
    private Object attrValue;

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getAttrType() {
        return attrType;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public Object getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(Object attrValue) {
        this.attrValue = attrValue;
    }
}
