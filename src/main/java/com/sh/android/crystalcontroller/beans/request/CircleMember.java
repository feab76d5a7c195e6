/*
 * Minimal circle member: an id string and a name.
 */
package com.sh.android.crystalcontroller.beans.request;

public class CircleMember {
	public String id;
	public String name;
}
