/*
 * Carries one nullable Integer status; its meanings are listed beside the field.
 */
package com.sh.android.crystalcontroller.beans.response;

public class DeteHistoryRes {
    public Integer status;// 1传输成功,2传输失败,3未连接

}
