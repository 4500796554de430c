/*
 * Holds one attribute value: an ImageUrl, a UseAttributeImage flag, and Value and ValueId strings,
 * each with a plain getter and setter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class GoodsInfoResSkuItemAttributeValue implements Serializable {
	private String ImageUrl;
	/**
	 * The flag defaults to false and is stored apart from ImageUrl, so nothing here stops ImageUrl
	 * from being null while the flag is true.
	 */
	private boolean UseAttributeImage;
	private String Value;
	private String ValueId;
	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}
	public String getImageUrl() {
		return ImageUrl;
	}

	public void setUseAttributeImage(boolean UseAttributeImage) {
		this.UseAttributeImage = UseAttributeImage;
	}
	public boolean getUseAttributeImage() {
		return UseAttributeImage;
	}

	public void setValue(String Value) {
		this.Value = Value;
	}
	public String getValue() {
		return Value;
	}

	public void setValueId(String ValueId) {
		this.ValueId = ValueId;
	}
	public String getValueId() {
		return ValueId;
	}

}
