/*
 * Holds a message, an int res and a list of BrandResBrands; BrandInfo wraps this type.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class BrandRes implements Serializable {
	private String msg;
	private List<BrandResBrands> brands;
	private int res;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * Keeps the list it is given by reference, without copying it.
	 */
	public void setBrands(List<BrandResBrands> brands){
		this.brands = brands;
	}
	public List<BrandResBrands> getBrands() {
		return this.brands;
	}
	public void setRes(int res){
		this.res = res;
	}
	public int getRes() {
		return this.res;
	}
}
