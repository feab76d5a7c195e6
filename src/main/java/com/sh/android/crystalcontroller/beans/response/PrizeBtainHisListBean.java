package com.sh.android.crystalcontroller.beans.response;

/**
 * A prize record inside a brushing detail; it has the fields of PrizeBtainHisBean.
 */
public class PrizeBtainHisListBean extends PrizeBtainHisBean {
}
