/*
 * Wraps one BrandRes in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class BrandInfo implements Serializable {
	private BrandRes result;
	public void setResult(BrandRes result){
		this.result = result;
	}
	public BrandRes getResult() {
		return this.result;
	}
}
