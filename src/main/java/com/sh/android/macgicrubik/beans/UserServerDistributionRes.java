package com.sh.android.macgicrubik.beans;

/**
 * The user's id and the server that serves this user.
 */
public class UserServerDistributionRes {
    public String userId;
    public ServerHost serverHost;

    @Override
    public String toString() {
        return "UserServerDistributionRes [userId=" + userId + ", serverHost="
                + (serverHost == null ? null : serverHost.externalIp + ":" + serverHost.externalPort) + "]";
    }
}
