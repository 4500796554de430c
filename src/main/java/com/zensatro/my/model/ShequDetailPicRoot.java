/*
 * Outer layer holding one ShequDetailPicResult; callers call getResult(), then read its res and
 * Pics.
 */
package com.zensatro.my.model;

/**
 * 社区组图详情
 * 
 *
 */
public class ShequDetailPicRoot {
	private ShequDetailPicResult result;

	public void setResult(ShequDetailPicResult result) {
		this.result = result;
	}

	public ShequDetailPicResult getResult() {
		return result;
	}

}
