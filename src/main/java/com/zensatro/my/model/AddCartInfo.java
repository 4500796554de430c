/*
 * Wraps a single AddCartInfoResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class AddCartInfo implements Serializable{
	private AddCartInfoResult result;
	public void setResult(AddCartInfoResult result){
		this.result = result;
	}
	public AddCartInfoResult getResult() {
		return this.result;
	}
}
