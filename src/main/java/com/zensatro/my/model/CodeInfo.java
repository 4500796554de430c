/*
 * Wraps a single CodeInfoResult in result, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class CodeInfo implements Serializable{

	private CodeInfoResult result;
	public void setResult(CodeInfoResult result) {
		this.result = result;
	}
	public CodeInfoResult getResult() {
		return result;
	}

}
