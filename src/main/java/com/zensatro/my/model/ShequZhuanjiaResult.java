/*
 * Carries the Zhuanjias list of ZhuanjiaInfo together with res and totals; ShequZhuanjiaRoot
 * exposes it through getResult.
 */
package com.zensatro.my.model;

import java.util.List;

/**
 * 社区评道专家Result
 * 
 *
 */
public class ShequZhuanjiaResult {
	private List<ZhuanjiaInfo> Zhuanjias;
	private int res;
	/**
	 * Set on its own and never derived from Zhuanjias, so it may differ from Zhuanjias.size().
	 */
	private int totals;

	public void setZhuanjias(List<ZhuanjiaInfo> Zhuanjias) {
		this.Zhuanjias = Zhuanjias;
	}

	public List<ZhuanjiaInfo> getZhuanjias() {
		return Zhuanjias;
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
