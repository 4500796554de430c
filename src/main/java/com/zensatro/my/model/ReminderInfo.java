/*
 * Serializable holder for one ReminderInfoResult, stored by setResult and returned by getResult;
 * null until set.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * 编辑提醒
 * 
 * com.zensatro.my.model
 */
public class ReminderInfo implements Serializable {
	
	private ReminderInfoResult result;

	public void setResult(ReminderInfoResult result) {
		this.result = result;
	}
	public ReminderInfoResult getResult() {
		return result;
	}

}
