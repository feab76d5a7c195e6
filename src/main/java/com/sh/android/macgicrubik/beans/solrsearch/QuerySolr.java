package com.sh.android.macgicrubik.beans.solrsearch;

/**
 * Knowledge-base query: keywords and the answer type wanted ("text", "audio" or "video"); isRandom 1 asks
 * for any matching entry.
 */
public class QuerySolr {
    public String keywords;
    public String type;
    public Integer isRandom;

    public QuerySolr(String keywords, String type) {
        this.keywords = keywords;
        this.type = type;
    }

    public QuerySolr(String keywords, String type, int isRandom) {
        this(keywords, type);
        this.isRandom = isRandom;
    }
}
