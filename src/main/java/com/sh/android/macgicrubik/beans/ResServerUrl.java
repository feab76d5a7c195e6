package com.sh.android.macgicrubik.beans;

/**
 * Reply of the server lookup: the user's server, the Solr (knowledge) server and the semantic (sound) server.
 */
public class ResServerUrl {
    public UserServerDistributionRes userServerDistributionRes;
    public ServerHost solrServerHost;
    public ServerHost semanticServerHost;
}
