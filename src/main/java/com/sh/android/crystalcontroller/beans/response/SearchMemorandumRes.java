package com.sh.android.crystalcontroller.beans.response;

import java.util.List;

/**
 * The memos of a memo search.
 */
public class SearchMemorandumRes {
    public List<Memorandum> memorandums;
}
