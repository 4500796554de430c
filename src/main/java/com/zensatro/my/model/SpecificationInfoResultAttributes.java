/*
 * Serializable middle level of the specification tree: an attribute name, an int id and the list
 * of SpecificationInfoResultAttrSpec values under that attribute, each with a plain getter and
 * setter.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class SpecificationInfoResultAttributes implements Serializable {

	private String attributeName;
	/**
	 * Primitive int, so an unset id reads 0 rather than null.
	 */
	private int attributeId;
	/**
	 * Stored by reference without a copy; null until setSpecifications is called, so iterate only
	 * after a null check.
	 */
	private List<SpecificationInfoResultAttrSpec> specifications;
	
	public void setAttributeName(String AttributeName) {
		this.attributeName = AttributeName;
	}
	public String getAttributeName() {
		return attributeName;
	}
	
	public void setAttributeId(int AttributeId) {
		this.attributeId = AttributeId;
	}
	public int getAttributeId() {
		return attributeId;
	}
	
	public void setSpecifications(List<SpecificationInfoResultAttrSpec> Specifications) {
		this.specifications = Specifications;
	}
	public List<SpecificationInfoResultAttrSpec> getSpecifications() {
		return specifications;
	}
	
}
