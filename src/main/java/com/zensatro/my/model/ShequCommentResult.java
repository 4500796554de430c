/*
 * Carries the Pingluns list of ShequCommentData together with res and totals; ShequCommentRoot
 * exposes it through getResult.
 */
package com.zensatro.my.model;

import java.util.List;

/**
 * Result实体
 * 
 *
 */
public class ShequCommentResult {
	private List<ShequCommentData> Pingluns;
	private int res;
	/**
	 * Set on its own and never computed from Pingluns, so it may differ from Pingluns.size().
	 */
	private int totals;
	
	public void setPingluns(List<ShequCommentData> Pingluns) {
		this.Pingluns = Pingluns;
	}
	public List<ShequCommentData> getPingluns() {
		return Pingluns;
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
