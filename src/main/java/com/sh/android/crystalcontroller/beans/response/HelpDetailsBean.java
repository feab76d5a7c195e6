/*
 * One help entry whose helpDetails list holds further HelpDetailsBean nodes, so entries nest into
 * a tree.
 */
package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

public class HelpDetailsBean {
    public String id;
    public String parentid;
    public String types;// 类型
    public String details;
    public int no;
    public String contents;
    public List<HelpDetailsBean> helpDetails;
}
