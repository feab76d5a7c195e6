/*
 * Public fields for a help request; parentid starts at 0.
 */
package com.sh.android.crystalcontroller.beans.response;

public class HelpRespon {
    public int parentid = 0;// 父节点ID
    /** 帮助类型(USER_HELP:用户帮助 USER_STEP:起步使用) */
    public String helptype;
}
