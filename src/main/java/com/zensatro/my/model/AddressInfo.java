/*
 * Wraps one AddressInfoResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {
	private AddressInfoResult result;
	public void setResult(AddressInfoResult result){
		this.result = result;
	}
	public AddressInfoResult getResult() {
		return this.result;
	}
}
