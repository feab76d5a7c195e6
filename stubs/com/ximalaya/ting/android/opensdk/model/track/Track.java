/* Stand-in for the audio content SDK's track: where to download it. */
package com.ximalaya.ting.android.opensdk.model.track;

public class Track {
	private final String downloadUrl;

	public Track(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
