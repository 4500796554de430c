/*
 * Holds a message, an int res, an int GetGoldValue and a list of BbbConsumption records.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class BbbInfoResult implements Serializable {
	private String msg;
	private int GetGoldValue;
	private List<BbbConsumption> consumption;
	private int res;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setGetGoldValue(int GetGoldValue){
		this.GetGoldValue = GetGoldValue;
	}
	/**
	 * The getter is getGetGoldValue because get is put in front of a field name that already
	 * begins with Get.
	 */
	public int getGetGoldValue() {
		return this.GetGoldValue;
	}
	/**
	 * Stores the list reference as given; null is accepted.
	 */
	public void setConsumption(List<BbbConsumption> consumption){
		this.consumption = consumption;
	}
	public List<BbbConsumption> getConsumption() {
		return this.consumption;
	}
	public void setRes(int res){
		this.res = res;
	}
	public int getRes() {
		return this.res;
	}
}
