/*
 * Pairs a registration result with a ResServerUrl distribution result in one object.
 */
package com.sh.android.crystalcontroller.beans.request;

import com.sh.android.crystalcontroller.beans.response.RegRes;
import com.sh.android.macgicrubik.beans.ResServerUrl;

public class NewRegRes {
	public RegRes regRes;
	public ResServerUrl distributionRes;
}
