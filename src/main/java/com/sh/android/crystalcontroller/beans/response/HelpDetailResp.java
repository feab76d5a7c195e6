package com.sh.android.crystalcontroller.beans.response;

/**
 * A help entry read through getters; the fields are those of HelpDetailsBean.
 */
public class HelpDetailResp extends HelpDetailsBean {

    public String getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }
}
