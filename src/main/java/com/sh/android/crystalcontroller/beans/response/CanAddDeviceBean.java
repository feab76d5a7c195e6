/*
 * Plain data holder with no logic: each of the five fields has one getter and one setter, and
 * nothing checks or converts the values.
 */
package com.sh.android.crystalcontroller.beans.response;

/**
 * A device type the user can add; deviceType is the type label, deviceImgUrl a path on the image host.
 */
public class CanAddDeviceBean {
    private String id;
    private String deviceName;
    private String deviceType;
    private String deviceImgUrl;
    private String description;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public CanAddDeviceBean() {
    }

    /**
     * Arguments are taken in field order: id, name, type, image path, description.
     */
    public CanAddDeviceBean(String id, String deviceName, String deviceType, String deviceImgUrl, String description) {
        this.id = id;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceImgUrl = deviceImgUrl;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceImgUrl() {
        return deviceImgUrl;
    }

    public void setDeviceImgUrl(String deviceImgUrl) {
        this.deviceImgUrl = deviceImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
