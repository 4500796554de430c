/*
 * Serializable wrapper around one SpecificationInfoResult; the result is null until setResult
 * stores it.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class SpecificationInfo implements Serializable {

	private SpecificationInfoResult result;

	public void setResult(SpecificationInfoResult result) {
		this.result = result;
	}

	public SpecificationInfoResult getResult() {
		return result;
	}

}
