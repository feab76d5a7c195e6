package com.sh.android.macgicrubik.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The Baidu map app, and the city the phone is in.
 */
public class BaiduMap2 extends BaseMap {
	private static final String TAG = "BaiduMap2";

	public BaiduMap2(Context context) {
		super(context);
	}

	@Override
	protected Uri getUri(int type, CommonModel cm) {
		Uri.Builder builder;
		if (type == CommonModel.ROUTE) {
			builder = Uri.parse("baidumap://map/direction").buildUpon();
			append(builder, "origin", cm.getStartName());
			append(builder, "destination", cm.getEndName());
			builder.appendQueryParameter("mode", "driving");
		} else {
			builder = Uri.parse("baidumap://map/geocoder").buildUpon();
			append(builder, "address", cm.getEndName());
		}
		return builder.appendQueryParameter("src", mContext.getPackageName()).build();
	}

	/**
	 * The city of the last known position, or null when there is none. Blocks on the geocoder, so
	 * it is called off the main thread.
	 */
	public String getLocationCity() {
		try {
			LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					List<Address> list = new Geocoder(mContext, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					return list == null || list.isEmpty() ? null : list.get(0).getLocality();
				}
			}
		} catch (SecurityException | IOException e) {
			Log.e(TAG, "getLocationCity", e);
		}
		return null;
	}
}
