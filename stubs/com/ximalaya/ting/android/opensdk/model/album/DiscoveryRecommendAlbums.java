/* Stand-in for the audio content SDK's recommendation: a category name and its albums. */
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class DiscoveryRecommendAlbums {
	private final String displayCategoryName;
	private final List<Album> albumList;

	public DiscoveryRecommendAlbums(String displayCategoryName, List<Album> albumList) {
		this.displayCategoryName = displayCategoryName;
		this.albumList = albumList;
	}

	public String getDisplayCategoryName() {
		return displayCategoryName;
	}

	public List<Album> getAlbumList() {
		return albumList;
	}
}
