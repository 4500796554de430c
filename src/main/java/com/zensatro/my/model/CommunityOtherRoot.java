/*
 * Outer wrapper holding one CommunityOtherResult, which carries the CommunityTiezi list; result is
 * null until set.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class CommunityOtherRoot implements Serializable{

	private CommunityOtherResult result;
	public void setResult(CommunityOtherResult result) {
		this.result = result;
	}
	public CommunityOtherResult getResult() {
		return result;
	}


}
