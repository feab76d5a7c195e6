/*
 * Verification-code request with a mobile number and a send type code. Neither constructor sets
 * userId, so it stays null unless assigned.
 */
package com.sh.android.crystalcontroller.beans.request;

/**获取验证码实体 
 */
public class ValidateCode {
    public String mobileNo;//手机号
    public String sendType;// 1注册　2重置 3绑定 4解绑
    public String userId;
    public ValidateCode(){}
    public ValidateCode(String mobileNo, String sendType) {
        this.mobileNo = mobileNo;
        this.sendType = sendType;
    }
}
