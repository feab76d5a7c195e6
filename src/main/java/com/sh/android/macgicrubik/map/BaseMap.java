package com.sh.android.macgicrubik.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A map app on the phone. Routes and places are shown by handing the app a view intent with its
 * own URI scheme.
 */
public abstract class BaseMap {
	protected final Context mContext;

	public BaseMap(Context context) {
		this.mContext = context;
	}

	/** Opens the route (CommonModel.ROUTE) or the place (CommonModel.POSITION) of cm in the app. */
	public void openNavigation(Context context, int type, CommonModel cm) {
		Intent intent = new Intent(Intent.ACTION_VIEW, getUri(type, cm));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	protected abstract Uri getUri(int type, CommonModel cm);

	/** Adds the parameter when it has a value. */
	protected static void append(Uri.Builder builder, String key, String value) {
		if (value != null) {
			builder.appendQueryParameter(key, value);
		}
	}
}
