package com.sh.android.macgicrubik.beans;

/**
 * Service types of voice commands. Local commands use 60000-70004 and the story search 90000; the
 * 80000 block is for commands that switch a remote-controlled device.
 */
public class RemoteStyle {
    public static final int REMOTE_SERVICE_FIRST = 80000;
    public static final int REMOTE_SERVICE_LAST = 89999;

    public static boolean isRemoteService(int serviceType) {
        return serviceType >= REMOTE_SERVICE_FIRST && serviceType <= REMOTE_SERVICE_LAST;
    }
}
