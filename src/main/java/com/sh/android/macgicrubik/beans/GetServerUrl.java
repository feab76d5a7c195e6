/*
 * Request parameters for fetching a user's server URLs: a required identifier and type, plus an
 * optional inner id, token and request source.
 */
package com.sh.android.macgicrubik.beans;

/**
 * 获取用户服务器url的请求参数
 */
public class GetServerUrl {


    /**
     * Values for type: with 1 nameOrSerialnumber holds the terminal number, with 2 the shujing
     * number.
     */
    public final static int TYPE_USER = 1;
    public final static int TYPE_SHUJING = 2;

    public final static String REQ_REQFROM = "login";//获取服务器来源：登录

    /**
     * 必填，如type是1，填的是terminalNumber,如是2，填的是shujingnumber
     */
    private String nameOrSerialnumber;
    /**
     * 可选
     */
    private String innerId;
    /**
     * 可选
     */
    private String token;
    /**
     * 必填 1终端 2 管理员身份
     */
    private int type;
    /**
     * 可选，获取服务器来源
     */
    private String reqfrom;

    /**
     * Leaves type at 0, which matches neither constant, until setType is called.
     */
    public GetServerUrl() {

    }

    /**
     * Leaves innerId and token null; for login use it as new GetServerUrl(serial, TYPE_USER,
     * REQ_REQFROM).
     */
    public GetServerUrl(String terminalSerialNumber, int userType, String reqfrom) {
        this.nameOrSerialnumber = terminalSerialNumber;
        this.type = userType;
        this.reqfrom = reqfrom;
    }

    public String getNameOrSerialnumber() {
        return nameOrSerialnumber;
    }

    public void setNameOrSerialnumber(String terminalSerialNumber) {
        this.nameOrSerialnumber = terminalSerialNumber;
    }

    public String getInnerId() {
        return innerId;
    }

    public void setInnerId(String innerId) {
        this.innerId = innerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReqfrom(String reqfrom) {
        this.reqfrom = reqfrom;

    }

    public String getReqfrom() {
        return reqfrom;
    }
}
