package com.sh.android.macgicrubik.beans;

/**
 * Address of one server as the server lookup returns it.
 */
public class ServerHost {
    public String externalIp;
    public int externalPort;
}
