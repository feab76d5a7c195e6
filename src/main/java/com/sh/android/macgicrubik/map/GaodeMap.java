/*
 * Builds the AMap app's URIs: a route plan with optional start and end names, or a POI keyword
 * search that names this app as its source. Both URIs end with dev=0.
 */
package com.sh.android.macgicrubik.map;

import android.content.Context;
import android.net.Uri;

/**
 * The Gaode (AMap) app.
 */
public class GaodeMap extends BaseMap {

	public GaodeMap(Context context) {
		super(context);
	}

	@Override
	protected Uri getUri(int type, CommonModel cm) {
		Uri.Builder builder;
		if (type == CommonModel.ROUTE) {
			builder = Uri.parse("amapuri://route/plan/").buildUpon();
			// A null start name, meaning the current position, leaves sname out of the URI.
			append(builder, "sname", cm.getStartName());
			append(builder, "dname", cm.getEndName());
			builder.appendQueryParameter("t", "0");
		} else {
			builder = Uri.parse("androidamap://poi").buildUpon();
			builder.appendQueryParameter("sourceApplication", mContext.getPackageName());
			append(builder, "keywords", cm.getEndName());
		}
		return builder.appendQueryParameter("dev", "0").build();
	}
}
