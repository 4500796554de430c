/*
 * Serializable wrapper around one ShippingInfoResult; the result stays null until setResult stores
 * it.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ShippingInfo implements Serializable {

	private ShippingInfoResult result;

	public void setResult(ShippingInfoResult result) {
		this.result = result;
	}

	public ShippingInfoResult getResult() {
		return result;
	}

}
