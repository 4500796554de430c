/*
 * Holds two string fields, msg and res, stored and returned unchanged.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ActivateCardResult implements Serializable {
	private String msg;
	/**
	 * res is a String here, while most neighbouring result types keep res as an int.
	 */
	private String res;
	public void setRes(String res){
		this.res = res;
	}
	public String getRes() {
		return this.res;
	}
	public void setMsg(String msg){
		this.msg = msg;
	}
	public String getMsg() {
		return this.msg;
	}
}
