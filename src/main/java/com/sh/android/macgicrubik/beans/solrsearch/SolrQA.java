package com.sh.android.macgicrubik.beans.solrsearch;

import java.io.Serializable;

/**
 * A knowledge-base entry: its type ("text", "audio" or "video"), the question and the answer (text or media URL).
 */
public class SolrQA implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String question;
    public String answer;

    public SolrQA() {
    }

    public SolrQA(String type, String question, String answer) {
        this.type = type;
        this.question = question;
        this.answer = answer;
    }
}
