/*
 * Plain holder of the push socket's login name and password, set once by the constructor.
 */
package com.sh.android.crystalcontroller.packets.bean;

/**
 * Login of the push socket.
 */
public class AuthSocket {
	public String userName;
	public String passWord;

	public AuthSocket(String userName, String passWord) {
		this.userName = userName;
		this.passWord = passWord;
	}
}
