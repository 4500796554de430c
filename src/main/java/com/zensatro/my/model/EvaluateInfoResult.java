/*
 * Holds a msg string, an int res, a list of EvaluateResReviews and an int totals, each with plain
 * accessors.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateInfoResult implements Serializable {
	private String msg ;
	private int res ;
	private List<EvaluateResReviews> reviews;
	/**
	 * totals is set apart from reviews, so nothing here ties it to the size of the reviews list.
	 */
	private int totals;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

	public void setReviews(List<EvaluateResReviews> reviews) {
		this.reviews = reviews;
	}
	public List<EvaluateResReviews> getReviews() {
		return reviews;
	}

	public void setTotals(int totals) {
		this.totals = totals;
	}
	public int getTotals() {
		return totals;
	}

}
