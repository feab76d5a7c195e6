package com.sh.android.crystalcontroller.beans.response;

public class MessageHisRes {
    /**
     * 消息发送状态(0:发送中、1:失败、2:延迟、3:发送成功)
     */
    public String sendState;
    // 104003-手机号码不正确 104005-手机号码个数大于5 104013-非法消息格式 104014-消息列表个数超过五条
    // 00017-未找到该CID或该CID离线 -1-终端没连接
    public String failedCode;
    public String currValidateCode;
}
