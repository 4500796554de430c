/*
 * Outer layer around one ShequTaolunResult, read through getResult and null until setResult is
 * called.
 */
package com.zensatro.my.model;

/***
 *  社区话题
 * 
 *
 */
public class ShequTaolunRoot {
	private ShequTaolunResult result;

	public void setResult(ShequTaolunResult result) {
		this.result = result;
	}
	public ShequTaolunResult getResult() {
		return result;
	}

}
