/*
 * Wraps a single ActivateCardResult in a result field with a plain setter and getter, and does no
 * checking.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ActivateCardInfo implements Serializable {
	private ActivateCardResult result;
	public void setResult(ActivateCardResult result){
		this.result = result;
	}
	public ActivateCardResult getResult() {
		return this.result;
	}
}
