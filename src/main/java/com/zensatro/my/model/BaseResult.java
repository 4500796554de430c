/*
 * Wraps one BasResultMsg in a result field; unlike its neighbours it does not implement
 * Serializable.
 */
package com.zensatro.my.model;

public class BaseResult {
	private BasResultMsg result;

	public BasResultMsg getResult() {
		return result;
	}

	public void setResult(BasResultMsg result) {
		this.result = result;
	}
	
}
