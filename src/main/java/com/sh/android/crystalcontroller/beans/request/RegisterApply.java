package com.sh.android.crystalcontroller.beans.request;

/**
 * Login (and registration) request: the account name, the user id the server lookup gave, and the password.
 */
public class RegisterApply {
	public String userName;
	public String userId;
	public String passwd;

	public RegisterApply(String userName, String userId, String passwd) {
		this.userName = userName;
		this.userId = userId;
		this.passwd = passwd;
	}
}
