/*
 * Wraps one BbbInfoResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class BbbInfo implements Serializable {
	private BbbInfoResult result;
	public void setResult(BbbInfoResult result){
		this.result = result;
	}
	public BbbInfoResult getResult() {
		return this.result;
	}
}
