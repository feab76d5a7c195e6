/*
 * Help lookup keyed by parent id. The initializer sets adapting to "0" for both constructors.
 */
package com.sh.android.crystalcontroller.beans.request;

public class HelpBean {

	public String parentid;
	public String adapting = "0";

	public HelpBean() {
	}

	public HelpBean(String parentid) {
		this.parentid = parentid;
	}
}
