/*
 * Carries the lowercase pics list of ImageInfo together with res and totals; ShequImageRoot
 * exposes it through getResult.
 */
package com.zensatro.my.model;

import java.util.List;

/**
 * 社区组图Result
 * 
 *
 */
public class ShequImageResult {
	private List<ImageInfo> pics;
	private int res;
	/**
	 * Set on its own and never derived from pics, so it may differ from pics.size().
	 */
	private int totals;

	public void setPics(List<ImageInfo> pics) {
		this.pics = pics;
	}

	public List<ImageInfo> getPics() {
		return pics;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

	public void setTotals(int totals) {
		this.totals = totals;
	}

	public int getTotals() {
		return totals;
	}
}
