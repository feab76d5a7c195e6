/*
 * Searches Ximalaya tracks through the SDK. getMusic sends the keywords under the SDK's search key
 * to CommonRequest.getSearchedTracks and hands the SDK's success or error, unchanged, to the
 * caller's XimalayaCallBack. The method returns at once, and the result comes later through that
 * callback.
 */
package com.sh.android.macgicrubik.utils;

import com.ximalaya.ting.android.opensdk.constants.DTransferConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;

import java.util.HashMap;
import java.util.Map;

/**
 * Track search on the Ximalaya SDK.
 */
public class XimalayaSdkUtil {

	/**
	 * The caller's receiver for one search: success gets the track list, and error gets the SDK's
	 * code and message.
	 */
	public interface XimalayaCallBack {
		void success(SearchTrackList searchTrackList);

		void error(int code, String message);
	}

	/**
	 * Searches tracks by keywords; the result or the error goes to callBack.
	 */
	public static void getMusic(String keywords, final XimalayaCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(DTransferConstants.SEARCH_KEY, keywords);
		// The anonymous callback keeps callBack, so a null callBack throws only when the SDK
		// replies, not at this call.
		CommonRequest.getSearchedTracks(params, new IDataCallBack<SearchTrackList>() {
			@Override
			public void onSuccess(SearchTrackList searchTrackList) {
				callBack.success(searchTrackList);
			}

			@Override
			public void onError(int code, String message) {
				callBack.error(code, message);
			}
		});
	}
}
