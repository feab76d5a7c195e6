/*
 * Request carrying only a terminal id, assigned after construction.
 */
package com.sh.android.crystalcontroller.beans.request;

public class PeanReq {
	public String terminalId;
	public PeanReq(){
		
	}
}
