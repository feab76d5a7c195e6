package com.sh.android.crystalcontroller.beans.response;

/**
 * Terminal part of BindDeviceReson: the terminal's server id.
 */
public class TerminalBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
