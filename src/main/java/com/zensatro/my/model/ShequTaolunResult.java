/*
 * Carries the Taoluns list of TaolunInfo and an int res; unlike the comment, image and expert
 * results, it has no totals field.
 */
package com.zensatro.my.model;

import java.util.List;

/**
 * 社区话题Result
 * 
 *
 */
public class ShequTaolunResult {
	private List<TaolunInfo> Taoluns;
	private int res;
	
	public void setTaoluns(List<TaolunInfo> Taoluns) {
		this.Taoluns = Taoluns;
	}
	public List<TaolunInfo> getTaoluns() {
		return Taoluns;
	}

	public void setRes(int res) {
		this.res = res;
	}
	public int getRes() {
		return res;
	}

}
