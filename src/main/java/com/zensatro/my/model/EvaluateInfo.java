/*
 * Wrapper holding one EvaluateInfoResult in result, which is null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class EvaluateInfo implements Serializable {
	private EvaluateInfoResult result;
	public void setResult(EvaluateInfoResult result) {
		this.result = result;
	}
	public EvaluateInfoResult getResult() {
		return result;
	}

}
