package com.sh.android.crystalcontroller.beans.request;

import java.util.List;

/**
 * Asks for the members of several circles at once.
 */
public class CircleInfoArr {
	public String operatorId;
	public String token;
	public List<String> circleIds;
}
