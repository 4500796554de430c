/*
 * Carries a message, an int address id and an int res, each stored unchanged.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class AddAddressInfoResult implements Serializable {
	private String msg;
	/**
	 * An unset addrId reads as 0, so it cannot be told apart from an id that was set to 0.
	 */
	private int addrId;
	private int res;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setAddrId(int addrId){
		this.addrId = addrId;
	}
	public int getAddrId() {
		return this.addrId;
	}
	public void setRes(int res){
		this.res = res;
	}
	public int getRes() {
		return this.res;
	}
}
