/*
 * Outer layer around one ShequZhuanjiaResult, read through getResult and null until setResult is
 * called.
 */
package com.zensatro.my.model;

/***
 *  专家Result
 * 
 *
 */
public class ShequZhuanjiaRoot {
	private ShequZhuanjiaResult result;

	public void setResult(ShequZhuanjiaResult result) {
		this.result = result;
	}

	public ShequZhuanjiaResult getResult() {
		return result;
	}

}
