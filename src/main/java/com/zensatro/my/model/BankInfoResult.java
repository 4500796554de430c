/*
 * Holds a message, an int res, a list of Banks and an int totals.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class BankInfoResult implements Serializable {
	private String msg;
	private List<Banks> banks;
	private int res;
	/**
	 * totals is set on its own and is not taken from banks.size(), so the two can differ, for
	 * example totals 12 with a list of 5.
	 */
	private int totals;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setBanks(List<Banks> banks){
		this.banks = banks;
	}
	public List<Banks> getBanks() {
		return this.banks;
	}
	public void setRes(int res){
		this.res = res;
	}
	public int getRes() {
		return this.res;
	}
	public void setTotals(int totals){
		this.totals = totals;
	}
	public int getTotals() {
		return this.totals;
	}
}
