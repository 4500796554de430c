/*
 * Wraps a single CancelOrderInfoResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class CancelOrderInfo implements Serializable {
	private CancelOrderInfoResult result;
	public void setResult(CancelOrderInfoResult result){
		this.result = result;
	}
	public CancelOrderInfoResult getResult() {
		return this.result;
	}
}
