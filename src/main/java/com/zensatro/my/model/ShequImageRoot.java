/*
 * Outer layer around one ShequImageResult, read through getResult and null until setResult is
 * called.
 */
package com.zensatro.my.model;

/***
 *  社区组图
 * 
 *
 */
public class ShequImageRoot {
	private ShequImageResult result;

	public void setResult(ShequImageResult result) {
		this.result = result;
	}
	public ShequImageResult getResult() {
		return result;
	}

}
