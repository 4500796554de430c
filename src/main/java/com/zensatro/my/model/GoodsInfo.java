/*
 * Wrapper holding one GoodsInfoRes in result, which is null until set.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
	private GoodsInfoRes result ;
	public void setResult(GoodsInfoRes result) {
		this.result = result;
	}
	public GoodsInfoRes getResult() {
		return result;
	}

}
