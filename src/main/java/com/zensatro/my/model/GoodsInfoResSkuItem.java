/*
 * Holds one attribute: AttributeId and AttributeName strings plus a list of
 * GoodsInfoResSkuItemAttributeValue options, each with a plain getter and setter.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoResSkuItem implements Serializable {
	private String AttributeId;
	private String AttributeName;
	private List<GoodsInfoResSkuItemAttributeValue> AttributeValue;
	public void setAttributeId(String AttributeId) {
		this.AttributeId = AttributeId;
	}
	public String getAttributeId() {
		return AttributeId;
	}

	public void setAttributeName(String AttributeName) {
		this.AttributeName = AttributeName;
	}
	public String getAttributeName() {
		return AttributeName;
	}

	/**
	 * getAttributeValue returns the stored list itself, which is null until this is called, so a
	 * caller checks for null before iterating.
	 */
	public void setAttributeValue(List<GoodsInfoResSkuItemAttributeValue> AttributeValue) {
		this.AttributeValue = AttributeValue;
	}
	public List<GoodsInfoResSkuItemAttributeValue> getAttributeValue() {
		return AttributeValue;
	}


}
