/*
 * Wrapper whose only state is one CommitOrderInfoResult; getResult returns null until setResult
 * stores one.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class CommitOrderInfo implements Serializable {
	private CommitOrderInfoResult result;
	public void setResult(CommitOrderInfoResult result) {
		this.result = result;
	}
	public CommitOrderInfoResult getResult() {
		return result;
	}

}
