/*
 * Serializable leaf of the specification tree, holding a string value id, a value name and one
 * boolean flag. Each has a plain getter and setter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class SpecificationInfoResultAttrSpec implements Serializable {

	private String valueId;
	/**
	 * Primitive boolean, so it reads false when never set; its getter is named
	 * getUseAttributeImage rather than the usual is-prefix form.
	 */
	private boolean useAttributeImage;
	private String valueName;
	
	public void setValueName(String ValueName) {
		this.valueName = ValueName;
	}
	public String getValueName() {
		return valueName;
	}
	
	/**
	 * The id is kept as a String, so callers compare it with equals.
	 */
	public void setValueId(String ValueId) {
		this.valueId = ValueId;
	}
	public String getValueId() {
		return valueId;
	}
	
	public void setUseAttributeImage(boolean UseAttributeImage) {
		this.useAttributeImage = UseAttributeImage;
	}
	public boolean getUseAttributeImage() {
		return useAttributeImage;
	}
	
}
