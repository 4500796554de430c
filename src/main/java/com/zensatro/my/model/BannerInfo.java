/*
 * Wraps one BannerInfoResult in a result field, with a plain setter and getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class BannerInfo implements Serializable {
	private BannerInfoResult result;
	public void setResult(BannerInfoResult result){
		this.result = result;
	}
	public BannerInfoResult getResult() {
		return this.result;
	}
}
