/*
 * Holds the int res and the msg string set on it, with plain getters and setters and no checks.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class FeedbackInfoResult implements Serializable {
	private int res;
	private String msg;
	public void setRes(int res) {
		this.res = res;
	}
	public int getRes() {
		return res;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}

}
