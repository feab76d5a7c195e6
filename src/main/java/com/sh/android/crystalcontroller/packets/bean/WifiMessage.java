package com.sh.android.crystalcontroller.packets.bean;

/**
 * The Wi-Fi network a device is told to join.
 */
public class WifiMessage {
	public String type;
	public String ssid;
	public String password;

	public WifiMessage(String type, String ssid, String password) {
		this.type = type;
		this.ssid = ssid;
		this.password = password;
	}
}
