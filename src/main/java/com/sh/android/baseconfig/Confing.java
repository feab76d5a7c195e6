/*
 * Holds app-wide constants: a logging switch, feature switches, the HTTP root address and the
 * long-lived socket's host and port.
 */
package com.sh.android.baseconfig;

public class Confing {
	
	public static final boolean OPEN_LOG = true;
		

	public static final String HTTP_ROOT_URL = System.getProperty("crystal.server", "http://203.0.113.10:8080");

	/**
	 * Without the crystal.server property a fixed host is used; with it, the host part of that URL
	 * is used.
	 */
	public static final String LONG_SOCKET_HOST = System.getProperty("crystal.server") == null ? "192.168.1.199" : java.net.URI.create(HTTP_ROOT_URL).getHost();
	
	public static final int LONG_SOCKET_POOT = 22457;
	
	public static final boolean OPEN_BLE_RECORD_CHANEL = false;
	
	public static boolean OPEN_VOICE_WAKE_UP = true;

}
