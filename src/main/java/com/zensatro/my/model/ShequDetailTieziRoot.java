package com.zensatro.my.model;

/**
 * 社区话题贴子详情
 * 
 *
 */
public class ShequDetailTieziRoot {
	/**
	 * Mirrors a top-level result key; getResult returns null until setResult has run.
	 */
	private ShequDetailTieziResult result;

	public void setResult(ShequDetailTieziResult result) {
		this.result = result;
	}

	public ShequDetailTieziResult getResult() {
		return result;
	}

}
