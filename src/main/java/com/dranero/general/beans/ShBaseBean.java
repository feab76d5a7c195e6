package com.dranero.general.beans;

import com.alibaba.fastjson.JSON;

/**
 * Reply envelope of every server call. The body is kept as fastjson parsed it (JSONObject, JSONArray, number
 * or text), so body.toString() gives compact JSON or a plain value such as 200.
 */
public class ShBaseBean {
    public static final int CODE_OK = 200; // success code of the envelope
    private int code;
    private String message;
    private Object body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
