package com.sh.android.crystalcontroller.beans.request;

/**
 * 新版注册,和密码重置
 */
public class RegByNew {
    /**注册*/
    public String mobile;
    /**
     * Registration fills passwd. Reset uses the separate password field instead.
     */
    public String passwd;
    public String validateCode;

    /**重置*/
    public String password;
    public String oldPwd;

    public RegByNew() {
    }

    public RegByNew(String mobile, String passwd, String validateCode) {
        this.mobile = mobile;
        this.passwd = passwd;
        this.validateCode = validateCode;
    }

    /**
     * 密码重置
     *
     * @param mobile       用户名
     * @param validateCode 验证码
     * @param p            新密码
     * @param o            旧密码
     */
    public RegByNew(String mobile, String validateCode, String p, String o) {
        this.mobile = mobile;
        this.validateCode = validateCode;
        this.password = p;
        this.oldPwd = o;
    }


}
