/*
 * Holds a list of BannerInfoResultAdvs, an int res and a message; they read as null, 0 and null
 * until set.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class BannerInfoResult implements Serializable {
	private List<BannerInfoResultAdvs> advs;
	private int res;
	private String msg;
	/**
	 * Keeps the passed list by reference, so the caller and this object share it.
	 */
	public void setAdvs(List<BannerInfoResultAdvs> advs){
		this.advs = advs;
	}
	public List<BannerInfoResultAdvs> getAdvs() {
		return this.advs;
	}
	public void setRes(int res){
		this.res = res;
	}
	public int getRes() {
		return this.res;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
