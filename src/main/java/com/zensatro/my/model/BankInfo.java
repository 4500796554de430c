/*
 * Wraps one BankInfoResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class BankInfo implements Serializable {
	private BankInfoResult result;
	public void setResult(BankInfoResult result){
		this.result = result;
	}
	public BankInfoResult getResult() {
		return this.result;
	}
}
