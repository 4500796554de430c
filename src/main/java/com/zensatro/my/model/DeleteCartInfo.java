/*
 * Wrapper holding one DeleteCartInfoResult in result; getResult returns null until setResult
 * stores one.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class DeleteCartInfo implements Serializable {
	private DeleteCartInfoResult result;
	public void setResult(DeleteCartInfoResult result) {
		this.result = result;
	}
	public DeleteCartInfoResult getResult() {
		return result;
	}

}
