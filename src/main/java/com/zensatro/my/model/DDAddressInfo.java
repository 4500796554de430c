/*
 * Wrapper holding one DDAddressInfoResult in result, which is null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class DDAddressInfo implements Serializable {
	private DDAddressInfoResult result;
	public void setResult(DDAddressInfoResult result) {
		this.result = result;
	}
	public DDAddressInfoResult getResult() {
		return result;
	}

}
