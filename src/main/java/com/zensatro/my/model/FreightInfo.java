/*
 * Wrapper holding one FreightInfoResult in result, which is null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class FreightInfo implements Serializable {
	private FreightInfoResult result;
	public void setResult(FreightInfoResult result) {
		this.result = result;
	}
	public FreightInfoResult getResult() {
		return result;
	}

}
