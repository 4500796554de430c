/*
 * Serializable wrapper around one TagInfoResult; the result is null until setResult stores it.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class TagInfo implements Serializable {

	private TagInfoResult result;

	public void setResult(TagInfoResult result) {
		this.result = result;
	}

	public TagInfoResult getResult() {
		return result;
	}

}
