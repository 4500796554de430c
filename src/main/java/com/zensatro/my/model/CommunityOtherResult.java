/*
 * Carries a list of CommunityTiezi items together with two ints, res and totals, each set and read
 * through plain accessors.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class CommunityOtherResult implements Serializable {
	private List<CommunityTiezi> Tiezis;
	private int res;
	/**
	 * totals is set apart from the list, so nothing here keeps it equal to the size of Tiezis.
	 */
	private int totals;
	public void setTiezis(List<CommunityTiezi> Tiezis) {
		this.Tiezis = Tiezis;
	}
	public List<CommunityTiezi> getTiezis() {
		return Tiezis;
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
