/*
 * Serializable holder for an int status code, a message and a list of
 * SpecificationInfoResultAttributes. Each of those attributes nests
 * SpecificationInfoResultAttrSpec entries, which gives a three-level tree.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class SpecificationInfoResult implements Serializable {

	
	private int res;
	/**
	 * Stored by reference and null until set, so callers must check it before iterating.
	 */
	private List<SpecificationInfoResultAttributes> attributes;
	private String msg;
	
	public void setRes(int res) {
		this.res = res;
	}
	public int getRes() {
		return res;
	}

	public void setAttributes(List<SpecificationInfoResultAttributes> attributes) {
		this.attributes = attributes;
	}
	public List<SpecificationInfoResultAttributes> getAttributes() {
		return attributes;
	}

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
