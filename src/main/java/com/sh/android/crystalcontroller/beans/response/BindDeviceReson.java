package com.sh.android.crystalcontroller.beans.response;

/**
 * Wraps one TerminalBean; it is null until set.
 */
public class BindDeviceReson {
    private TerminalBean terminal;

    public TerminalBean getTerminal() {
        return terminal;
    }

    public void setTerminal(TerminalBean terminal) {
        this.terminal = terminal;
    }
}
