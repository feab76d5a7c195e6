package com.sh.android.macgicrubik.beans;

import java.util.List;

/**
 * The ids the server gave to the saved chat-history entries, in the order sent.
 */
public class SaveHistoryResponse {
    private List<String> ids;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    /** The first id, or null when the server gave none. */
    public String firstId() {
        return ids == null || ids.isEmpty() ? null : ids.get(0);
    }
}
