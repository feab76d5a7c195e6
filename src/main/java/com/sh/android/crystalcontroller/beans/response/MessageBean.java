package com.sh.android.crystalcontroller.beans.response;

/**
 * Message part of BrushStaus: the brush state.
 */
public class MessageBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
