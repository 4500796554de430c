/*
 * Serializable holder pairing an int status code and a message with a list of TagInfoResultTags,
 * all exposed through plain getters and setters.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class TagInfoResult implements Serializable {

	private String msg;
	private int res;
	/**
	 * Held by reference and null until setTags is called.
	 */
	private List<TagInfoResultTags> tags;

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

	public void setTags(List<TagInfoResultTags> tags) {
		this.tags = tags;
	}

	public List<TagInfoResultTags> getTags() {
		return tags;
	}

}
