/* Stand-in for the audio content SDK's search result: the tracks found. */
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

public class SearchTrackList {
	private final List<Track> tracks;

	public SearchTrackList(List<Track> tracks) {
		this.tracks = tracks;
	}

	public List<Track> getTracks() {
		return tracks;
	}
}
