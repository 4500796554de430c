/*
 * Wraps a single ShequbiaoqianResult in one mutable field that has a plain getter and setter and
 * no checks.
 */
package com.zensatro.my.model;

public class ShequbiaoqianRoot {

	private ShequbiaoqianResult result;

	public void setResult(ShequbiaoqianResult result) {
		this.result = result;
	}

	public ShequbiaoqianResult getResult() {
		return result;
	}
	
}
