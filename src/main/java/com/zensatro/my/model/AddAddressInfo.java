/*
 * Wraps one AddAddressInfoResult in a result field; getResult returns null until setResult is
 * called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class AddAddressInfo implements Serializable {
	private AddAddressInfoResult result;
	public void setResult(AddAddressInfoResult result){
		this.result = result;
	}
	public AddAddressInfoResult getResult() {
		return this.result;
	}
}
