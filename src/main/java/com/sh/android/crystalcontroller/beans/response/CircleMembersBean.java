/*
 * A plain getter/setter holder. SlideItemAdapter shows getName() as the row text and passes the
 * whole bean as the Serializable intent extra "device" to ToothBrushActivity. This is why it
 * implements Serializable.
 */
package com.sh.android.crystalcontroller.beans.response;

import java.io.Serializable;

/**
 * A device member of a circle as the member search returns it; it is sent back whole when the device is renamed.
 */
public class CircleMembersBean implements Serializable {
    /**
     * A fixed version id keeps a serialized bean readable by the receiving activity even after
     * fields are added to the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * memberId and the other seven fields carry the member-search reply unchanged; no setter
     * checks or converts its value.
     */
    private String memberId;
    private String circleId;
    private String type;
    private String role;
    private String name;
    private String nikeName;
    private String bluetoothAddress;
    private String serialnumber;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }
}
