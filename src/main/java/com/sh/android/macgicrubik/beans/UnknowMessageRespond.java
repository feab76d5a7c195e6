package com.sh.android.macgicrubik.beans;

import com.sh.android.macgicrubik.beans.solrsearch.SolrQA;

import java.io.Serializable;

/**
 * Customer service's answer to an UnknowMessage.
 */
public class UnknowMessageRespond implements Serializable {
    private static final long serialVersionUID = 1L;
    public SolrQA result;
}
