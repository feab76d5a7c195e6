package com.sh.android.macgicrubik.unity3d;

/**
 * Unity 204: play the video at this address.
 */
public class UntiyPlayVideo {
	public String videoUri;

	public UntiyPlayVideo(String videoUri) {
		this.videoUri = videoUri;
	}
}
