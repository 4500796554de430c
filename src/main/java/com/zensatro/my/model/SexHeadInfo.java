/*
 * Serializable wrapper around one SexHeadInfoResult, kept as a single field that getResult reads
 * and setResult writes.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * 性别，头像
 * 
 * com.zensatro.my.model
 */
public class SexHeadInfo implements Serializable {
	
	private SexHeadInfoResult result;

	public void setResult(SexHeadInfoResult result) {
		this.result = result;
	}
	public SexHeadInfoResult getResult() {
		return result;
	}

}
