package com.sh.android.macgicrubik.beans.solrsearch;

/**
 * Reply of a knowledge-base query; solrQA is null when nothing matched.
 */
public class RespondSolr {
    public SolrQA solrQA;
}
