/*
 * Wrapper holding one DealInfoResult in result, which is null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class DealInfo implements Serializable {
	private DealInfoResult result;
	public void setResult(DealInfoResult result) {
		this.result = result;
	}
	public DealInfoResult getResult() {
		return result;
	}

}
