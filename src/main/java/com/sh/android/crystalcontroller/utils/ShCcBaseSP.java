/*
 * Typed settings on top of ShMrBaseSP. Each object is stored as fastjson text under its class's
 * simple name and parsed back on read, while the download flag, user id and token use fixed ShMrSP
 * keys. Only LoginRes and the KbsServerDistributionRes list turn a null parse into an empty
 * object; the other getters return the parse result as it is, which may be null. Because the key
 * is the simple name, renaming one of these classes leaves its stored value under the old key.
 */
package com.sh.android.crystalcontroller.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.beans.response.CircleInfo;
import com.sh.android.crystalcontroller.beans.response.KbsServerDistributionRes;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.beans.response.RegRes;
import com.sh.android.crystalcontroller.beans.response.SearchTerminalRes;
import com.sh.android.crystalcontroller.beans.response.UserMessage;
import com.sh.android.macgicrubik.utils.ShMrBaseSP;
import com.sh.android.macgicrubik.utils.ShMrSP;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the app side; objects are kept as JSON text under their class name.
 */
public class ShCcBaseSP extends ShMrBaseSP {

	/**
	 * Uses a fixed ShMrSP key instead of a class-name key.
	 */
	public static boolean getIsDownload(Context context) {
		return getBoolean(context, ShMrSP.IS_DOWNLOAD);
	}

	public static void setIsDownload(Context context, boolean isDownload) {
		setBoolean(context, ShMrSP.IS_DOWNLOAD, isDownload);
	}

	/** The stored login, or an empty one before anyone has logged in. */
	public static LoginRes getLoginRes(Context context) {
		// A null parse (nothing stored yet) becomes a new LoginRes, so callers such as ZqTool read
		// null fields instead of a null object.
		LoginRes loginRes = getObject(context, LoginRes.class);
		return loginRes == null ? new LoginRes() : loginRes;
	}

	/** Also stores the user's id and token, which the voice side reads as UserRes. */
	public static void setLoginRes(Context context, LoginRes loginRes) {
		// loginRes must not be null, because its fields are read after its JSON is written.
		setObject(context, LoginRes.class, loginRes);
		setString(context, ShMrSP.KEY_USER_ID, loginRes.userId);
		setString(context, ShMrSP.KEY_TOKEN, loginRes.token);
	}

	public static RegRes getRegRes(Context context) {
		return getObject(context, RegRes.class);
	}

	public static void setRegRes(Context context, RegRes regRes) {
		setObject(context, RegRes.class, regRes);
	}

	public static CircleInfo getCircleInfo(Context context) {
		return getObject(context, CircleInfo.class);
	}

	public static void setCircleInfo(Context context, CircleInfo circleInfo) {
		setObject(context, CircleInfo.class, circleInfo);
	}

	public static SearchTerminalRes getSearchTerminalRes(Context context) {
		return getObject(context, SearchTerminalRes.class);
	}

	public static void setSearchTerminalRes(Context context, SearchTerminalRes searchTerminalRes) {
		setObject(context, SearchTerminalRes.class, searchTerminalRes);
	}

	/** The stored list, empty when none is stored. */
	public static List<KbsServerDistributionRes> getKbsServerDistributionRes(Context context) {
		// The list is kept as one JSON array under the element class's simple name and parsed back
		// element by element.
		List<KbsServerDistributionRes> list = JSON.parseArray(
				getString(context, KbsServerDistributionRes.class.getSimpleName()), KbsServerDistributionRes.class);
		return list == null ? new ArrayList<KbsServerDistributionRes>() : list;
	}

	public static void setKbsServerDistributionRes(Context context, List<KbsServerDistributionRes> list) {
		setString(context, KbsServerDistributionRes.class.getSimpleName(), JSON.toJSONString(list));
	}

	public static UserMessage getUserMessage(Context context) {
		return getObject(context, UserMessage.class);
	}

	/**
	 * Reads the JSON under clazz's simple name and binds it to clazz; e.g. CircleInfo is stored
	 * under the key CircleInfo.
	 */
	private static <T> T getObject(Context context, Class<T> clazz) {
		return JSON.parseObject(getString(context, clazz.getSimpleName()), clazz);
	}

	/**
	 * The key comes from clazz, not from value's runtime class, so a subclass instance passed to
	 * setLoginRes is still stored under LoginRes.
	 */
	private static void setObject(Context context, Class<?> clazz, Object value) {
		setString(context, clazz.getSimpleName(), JSON.toJSONString(value));
	}
}
