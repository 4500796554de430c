/*
 * Wraps one BsoInfoResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class BsoInfo implements Serializable {
	private BsoInfoResult result;
	public void setResult(BsoInfoResult result){
		this.result = result;
	}
	public BsoInfoResult getResult() {
		return this.result;
	}
}
