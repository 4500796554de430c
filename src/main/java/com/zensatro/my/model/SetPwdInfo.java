/*
 * Serializable wrapper around one SetPwdInfoResult; getResult returns the reference setResult last
 * stored, or null if never set.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * 提交验证码
 * 
 * com.zensatro.my.model
 */
public class SetPwdInfo implements Serializable {
	
	private SetPwdInfoResult result;

	public void setResult(SetPwdInfoResult result) {
		this.result = result;
	}
	public SetPwdInfoResult getResult() {
		return result;
	}

}
