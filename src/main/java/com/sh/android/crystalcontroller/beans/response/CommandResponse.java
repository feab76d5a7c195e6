package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

/**
 * One tab of sample voice commands and the commands in it.
 */
public class CommandResponse {
    public String id;
    public String titile;
    public String imageUrl;
    public List<CommandListBean> commandList;

    public CommandResponse() {
    }

    public CommandResponse(String id, String titile, String imageUrl, List<CommandListBean> commandList) {
        this.id = id;
        this.titile = titile;
        this.imageUrl = imageUrl;
        this.commandList = commandList;
    }
}
