/*
 * Wrapper holding one FeedbackInfoResult in result, which is null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class FeedbackInfo implements Serializable {
	private FeedbackInfoResult result;
	public void setResult(FeedbackInfoResult result) {
		this.result = result;
	}
	public FeedbackInfoResult getResult() {
		return result;
	}

}
