/*
 * Carries the Videos list of VideoInfo and an int res; ShequVideoRoot exposes it, and it has no
 * totals field.
 */
package com.zensatro.my.model;

import java.util.List;

/**
 * 社区评道大咖视频Result
 * 
 *
 */
public class ShequVideoResult {
	private List<VideoInfo> Videos;
	private int res;

	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

	public void setVideos(List<VideoInfo> Videos) {
		this.Videos = Videos;
	}

	public List<VideoInfo> getVideos() {
		return Videos;
	}
}
