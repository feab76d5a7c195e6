/*
 * Holds a login result: a token, user and contact identifiers, and profile fields, all public. A
 * fixed serialVersionUID keeps serialized instances matched to this class; gender, height and
 * weight are boxed Integers and may be null.
 */
package com.sh.android.crystalcontroller.beans.response;

import java.io.Serializable;

public class LoginRes implements Serializable {
    private static final long serialVersionUID = 160001L;
    public String token;
    public String userId;
    public String mobile;
    public String email;
    public String qq;
    public String webchat;
    
    public String nickname;
    public String name;
    
    public Integer gender;
    public Integer height;
    public Integer weight;
    public String headIcon;
    public String birthday;
    

    /**
     * nickname and name are not included in this output, although every other field is.
     */
    @Override
    public String toString() {
        return "LoginRes [token=" + token + ", userId=" + userId + ", mobile=" + mobile + ", email=" + email + ", qq="
                + qq + ", webchat=" + webchat + ", gender=" + gender + ", height=" + height + ", weight=" + weight
                + ", headIcon=" + headIcon + ", birthday=" + birthday + "]";
    }
    
}
