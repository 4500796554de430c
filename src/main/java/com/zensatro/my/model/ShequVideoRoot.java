/*
 * Outer layer around one ShequVideoResult, read through getResult and null until setResult is
 * called.
 */
package com.zensatro.my.model;

/***
 * 视频json类
 * 
 *
 */
public class ShequVideoRoot {
	private ShequVideoResult result;

	public void setResult(ShequVideoResult result) {
		this.result = result;
	}

	public ShequVideoResult getResult() {
		return result;
	}

}
