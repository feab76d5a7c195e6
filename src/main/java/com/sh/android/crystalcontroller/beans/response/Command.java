package com.sh.android.crystalcontroller.beans.response;

import android.content.Context;

import com.sh.android.crystalcontroller.utils.ZqTool;

import java.io.Serializable;

/**
 * One learned key of a remote control: commandId is the key code, command the learned code (null until
 * learned). userId, terminalId and commandObjectId say whose remote on which terminal it belongs to.
 * result is "Y" when the terminal accepted a learn request; isDeleted is non-zero for a deleted key.
 */
public class Command implements Serializable {
    private static final long serialVersionUID = 1L;
    public String userId;
    public String terminalId;
    public String commandObjectId;
    public String commandId;
    public String command;
    public String description;
    public int isOk;
    public int isSelect;
    public int isDeleted;
    public String result;

    public Command auto6(String commandObjectId, String terminalId, String userId, int isOk, int isSelect,
            String commandId, String command, String description) {
        this.userId = userId;
        this.terminalId = terminalId;
        this.commandObjectId = commandObjectId;
        this.isOk = isOk;
        this.isSelect = isSelect;
        this.commandId = commandId;
        this.command = command;
        this.description = description;
        return this;
    }

    /**
     * Marks a key received from the terminal as the current user's, for storing it locally.
     */
    public Command auto5(Context context, String terminalId, String commandObjectId) {
        this.userId = ZqTool.getZqTool(context).getUserId();
        this.terminalId = terminalId;
        this.commandObjectId = commandObjectId;
        return this;
    }

    public boolean getDel() {
        return isDeleted != 0;
    }
}
