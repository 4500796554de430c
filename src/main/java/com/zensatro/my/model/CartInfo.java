/*
 * Wraps one CartInfoResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class CartInfo implements Serializable {
	private CartInfoResult result;
	public void setResult(CartInfoResult result){
		this.result = result;
	}
	public CartInfoResult getResult() {
		return this.result;
	}
}
