/*
 * Holds an int BqId, a name Bqname and two date strings, AddedDate and UpdateDate, each stored
 * unchanged; it is not Serializable.
 */
package com.zensatro.my.model;

public class BiaoqianInfos {
	/**
	 * Both dates stay strings, so no check is made that AddedDate comes before UpdateDate.
	 */
	private String AddedDate;
	private int BqId;
	private String Bqname;
	private String UpdateDate;
	public void setAddedDate(String AddedDate){
		this.AddedDate = AddedDate;
	}
	public String getAddedDate() {
		return this.AddedDate;
	}
	public void setBqId(int BqId){
		this.BqId = BqId;
	}
	public int getBqId() {
		return this.BqId;
	}
	public void setBqname(String Bqname){
		this.Bqname = Bqname;
	}
	public String getBqname() {
		return this.Bqname;
	}
	public void setUpdateDate(String UpdateDate){
		this.UpdateDate = UpdateDate;
	}
	public String getUpdateDate() {
		return this.UpdateDate;
	}
}
