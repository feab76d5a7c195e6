package com.sh.android.macgicrubik.map;

import com.sh.android.macgicrubik.services.SemanticService_not_continue;
import com.dranero.semantic.beans.keda.KdLocation;
import com.dranero.semantic.beans.slots.KdSlotsMap;

import java.util.ArrayList;
import java.util.List;

/**
 * A route or place request of the map service, opened in the map app bm.
 */
public class CommonModel {
	public static final int ROUTE = 0;
	public static final int POSITION = 1;

	public final SemanticService_not_continue activity;
	public final BaseMap bm;
	/**
	 * Places found for the request, each with its candidate geocodes, for the service to let the
	 * user choose among. The map app resolves the names itself, so none are looked up here and the
	 * app opens at once.
	 */
	public final List<Place> list = new ArrayList<Place>();
	private final KdSlotsMap slots;
	private final String text;

	public CommonModel(SemanticService_not_continue activity, KdSlotsMap slots, BaseMap bm, String text) {
		this.activity = activity;
		this.slots = slots;
		this.bm = bm;
		this.text = text;
	}

	public void autoRoute(MapCallBack callBack) {
		open(ROUTE, callBack);
	}

	public void autoPosition(MapCallBack callBack) {
		open(POSITION, callBack);
	}

	/** Code 0 when the map app was handed the request, -3 when the utterance names no place. */
	private void open(int type, MapCallBack callBack) {
		if (getEndName() == null) {
			callBack.getResult(-3, text);
			return;
		}
		activity.showSelectDialog(this, type);
		callBack.getResult(0, text);
	}

	/** Where to go, or the place to show. */
	public String getEndName() {
		return slots == null ? null : placeName(slots.getEndLoc());
	}

	/** Where a route starts; null for the current position. */
	public String getStartName() {
		return slots == null ? null : placeName(slots.getStartLoc());
	}

	private static String placeName(KdLocation location) {
		if (location == null) {
			return null;
		}
		String city = "CURRENT_CITY".equals(location.getCity()) ? null : location.getCity();
		String poi = "CURRENT_POI".equals(location.getPoi()) ? null : location.getPoi();
		if (poi == null) {
			return city;
		}
		return city == null ? poi : city + poi;
	}

	public interface MapCallBack {
		void getResult(int code, String msg);
	}

	public static class Place {
		public List<String> geocodes = new ArrayList<String>();
	}
}
