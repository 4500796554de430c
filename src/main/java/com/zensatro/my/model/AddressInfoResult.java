/*
 * Holds a message, an int res and a list of AddressInfoResultAddr entries.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class AddressInfoResult implements Serializable {
	private String msg;
	private List<AddressInfoResultAddr> addr;
	private int res;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * Stores the list reference it is given, so later changes to that list show through getAddr;
	 * null stays null.
	 */
	public void setAddr(List<AddressInfoResultAddr> addr){
		this.addr = addr;
	}
	public List<AddressInfoResultAddr> getAddr() {
		return this.addr;
	}
	public void setRes(int res){
		this.res = res;
	}
	public int getRes() {
		return this.res;
	}
}
