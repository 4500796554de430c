/*
 * Wraps one CategoryResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class CategoryResultRoot implements Serializable {
	private CategoryResult result;
	public void setResult(CategoryResult result){
		this.result = result;
	}
	public CategoryResult getResult() {
		return this.result;
	}
}
