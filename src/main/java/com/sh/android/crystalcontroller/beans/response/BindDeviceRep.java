package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

/**
 * Holds the list of single bound-device responses; the list stays null until it is set.
 */
public class BindDeviceRep {
    private List<SearchMemberInfoSingleResBean> searchMemberInfoSingleRes;

    public List<SearchMemberInfoSingleResBean> getSearchMemberInfoSingleRes() {
        return searchMemberInfoSingleRes;
    }

    public void setSearchMemberInfoSingleRes(List<SearchMemberInfoSingleResBean> searchMemberInfoSingleRes) {
        this.searchMemberInfoSingleRes = searchMemberInfoSingleRes;
    }
}
