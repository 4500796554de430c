/*
 * Holds a msg string, an int res and three doubles, giveGoldValue, goldDiscountFee and
 * invoiceRate, each with a plain getter and setter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ConfigInfoResult implements Serializable{
	private String msg ;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setGiveGoldValue(double giveGoldValue) {
		this.giveGoldValue = giveGoldValue;
	}
	public double getGiveGoldValue() {
		return giveGoldValue;
	}

	public void setGoldDiscountFee(double goldDiscountFee) {
		this.goldDiscountFee = goldDiscountFee;
	}
	public double getGoldDiscountFee() {
		return goldDiscountFee;
	}

	public void setInvoiceRate(double invoiceRate) {
		this.invoiceRate = invoiceRate;
	}
	public double getInvoiceRate() {
		return invoiceRate;
	}

	public void setRes(int res) {
		this.res = res;
	}
	public int getRes() {
		return res;
	}

	/**
	 * These are binary floating-point values, so an amount such as 0.1 is not held exactly, and
	 * sums of them can drift by tiny amounts.
	 */
	private double giveGoldValue;
	private double goldDiscountFee;
	private double invoiceRate;
	private int res;

}
