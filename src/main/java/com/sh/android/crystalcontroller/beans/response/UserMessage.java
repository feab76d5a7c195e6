/*
 * Plain holder with no logic; each of the two fields has one getter and one setter.
 */
package com.sh.android.crystalcontroller.beans.response;

/**
 * The stored user id and token.
 */
public class UserMessage {
    private String user_id;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
