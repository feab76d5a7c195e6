/* Part of the audio content SDK stand-in: its catalogue of tracks (title, tags, download URL). */
package com.ximalaya.ting.android.opensdk.datatrasfer;

final class Catalogue {
	static final String[][] TRACKS = {
			{"小星星", "儿歌", "http://audio.example/songs/little-star.mp3"},
			{"两只老虎", "儿歌", "http://audio.example/songs/two-tigers.mp3"},
			{"刷牙歌", "儿歌 刷牙", "http://audio.example/songs/brushing.mp3"},
			{"世上只有妈妈好", "儿歌", "http://audio.example/songs/mother.mp3"},
			{"小红帽", "故事 童话", "http://audio.example/stories/red-riding-hood.mp3"},
			{"三只小猪", "故事 童话", "http://audio.example/stories/three-pigs.mp3"},
	};

	private Catalogue() {
	}
}
