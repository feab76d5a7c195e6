/*
 * Stand-in for the audio content SDK's requests, without the content cloud: a track search looks in
 * the small catalogue of Catalogue. Any app secret is accepted. mHandler is the main-thread handler
 * the callbacks come on.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.constants.DTransferConstants;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonRequest {
	public static Handler mHandler = new Handler(Looper.getMainLooper());
	private static CommonRequest instance;

	private CommonRequest() {
	}

	public static synchronized CommonRequest getInstanse() {
		if (instance == null) {
			instance = new CommonRequest();
		}
		return instance;
	}

	public void init(Context context, String appSecret) {
		Log.i("CommonRequest", "init: local catalogue of " + Catalogue.TRACKS.length + " tracks");
	}

	/** Tracks whose title or tags hold every keyword of SEARCH_KEY; no keyword is an error. */
	public static void getSearchedTracks(Map<String, String> params, final IDataCallBack<SearchTrackList> callback) {
		String query = params.get(DTransferConstants.SEARCH_KEY);
		if (query == null || query.trim().isEmpty()) {
			mHandler.post(() -> callback.onError(1, "no search keywords"));
			return;
		}
		String[] words = query.trim().split("\\s+");
		final List<Track> tracks = new ArrayList<Track>();
		for (String[] row : Catalogue.TRACKS) {
			boolean all = true;
			for (String word : words) {
				all &= row[0].contains(word) || row[1].contains(word);
			}
			if (all) {
				tracks.add(new Track(row[2]));
			}
		}
		mHandler.post(() -> callback.onSuccess(new SearchTrackList(tracks)));
	}
}
