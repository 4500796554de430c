/*
 * Holds one second-level classification entry: a bannerCatetoryId string, an int type, a bannerUrl
 * string, a secondName string and up to three ClassifyThirdInfo children in the slots cti1, cti2
 * and cti3. Every field is set and read through plain accessors with no checks, so an unset slot
 * stays null.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ClassifySecondInfo implements Serializable {
	private String  bannerCatetoryId;
	public String getBannerCatetoryId() {
		return bannerCatetoryId;
	}
	public void setBannerCatetoryId(String bannerCatetoryId) {
		this.bannerCatetoryId = bannerCatetoryId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	private int type ;
	private String bannerUrl ;
	private String secondName ;
	/**
	 * The children sit in three separate fields rather than a list, so an entry carries at most
	 * three and a caller reads each slot on its own, checking it for null.
	 */
	private ClassifyThirdInfo cti1 ;
	private ClassifyThirdInfo cti2 ;
	private ClassifyThirdInfo cti3 ;
	public String getBannerUrl() {
		return bannerUrl;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	public String getSecondName() {
		return secondName;
	}
	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}
	public ClassifyThirdInfo getCti1() {
		return cti1;
	}
	public void setCti1(ClassifyThirdInfo cti1) {
		this.cti1 = cti1;
	}
	public ClassifyThirdInfo getCti2() {
		return cti2;
	}
	public void setCti2(ClassifyThirdInfo cti2) {
		this.cti2 = cti2;
	}
	public ClassifyThirdInfo getCti3() {
		return cti3;
	}
	public void setCti3(ClassifyThirdInfo cti3) {
		this.cti3 = cti3;
	}
	@Override
	public String toString() {
		// Joins type, bannerUrl, secondName and the three slots. ClassifyThirdInfo defines no
		// toString, so a filled slot prints in Object's class-name-and-hash form and an empty one
		// prints as null.
		return "ClassifySecondInfo{" +
				"type=" + type +
				", bannerUrl='" + bannerUrl + '\'' +
				", secondName='" + secondName + '\'' +
				", cti1=" + cti1 +
				", cti2=" + cti2 +
				", cti3=" + cti3 +
				'}';
	}
}
