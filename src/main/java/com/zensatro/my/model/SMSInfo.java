/*
 * Serializable wrapper around one SMSInfoResult; getResult returns whatever setResult last stored,
 * or null before that.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * 验证码
 * 
 * com.zensatro.my.model
 */
public class SMSInfo implements Serializable {
	
	private SMSInfoResult result;

	public void setResult(SMSInfoResult result) {
		this.result = result;
	}
	public SMSInfoResult getResult() {
		return result;
	}

}
