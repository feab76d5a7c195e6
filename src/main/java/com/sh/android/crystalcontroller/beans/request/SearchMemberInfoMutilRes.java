package com.sh.android.crystalcontroller.beans.request;

import java.util.List;

/**
 * Members of several circles, one entry per circle.
 */
public class SearchMemberInfoMutilRes {
	public List<SearchMemberInfoSingleRes> searchMemberInfoSingleRes;
}
