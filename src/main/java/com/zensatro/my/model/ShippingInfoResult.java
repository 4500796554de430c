/*
 * Serializable holder for an int status code, a message string and a list of
 * ShippingInfoResultShipping entries. Each field is set and read through plain accessors that do
 * no validation or conversion.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class ShippingInfoResult implements Serializable {

	private String msg;
	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int res;
	/**
	 * The setter stores the caller's list reference without copying it, and the field is null
	 * until set.
	 */
	private List<ShippingInfoResultShipping> shipping;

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

	public void setShipping(List<ShippingInfoResultShipping> shipping) {
		this.shipping = shipping;
	}

	public List<ShippingInfoResultShipping> getShipping() {
		return shipping;
	}

}
