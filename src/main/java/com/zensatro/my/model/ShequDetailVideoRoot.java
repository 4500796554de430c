/*
 * Outer layer holding one ShequDetailVideoResult; callers call getResult(), then read its res and
 * Videos.
 */
package com.zensatro.my.model;

/**
 * 社区视频详情
 * 
 *
 */
public class ShequDetailVideoRoot {
	private ShequDetailVideoResult result;

	public void setResult(ShequDetailVideoResult result) {
		this.result = result;
	}

	public ShequDetailVideoResult getResult() {
		return result;
	}

}
