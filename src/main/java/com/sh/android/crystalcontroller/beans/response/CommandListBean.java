package com.sh.android.crystalcontroller.beans.response;

/**
 * One sample voice command: its title, icon path and the text it sends.
 */
public class CommandListBean {
    public String id;
    public String titile;
    public String imageUrl;
    public String value;

    public CommandListBean() {
    }

    public CommandListBean(String id, String titile, String imageUrl, String value) {
        this.id = id;
        this.titile = titile;
        this.imageUrl = imageUrl;
        this.value = value;
    }
}
