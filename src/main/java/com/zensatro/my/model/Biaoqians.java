/*
 * Holds only BqId and Bqname, the same two fields BiaoqianInfos has, without its dates; it is not
 * Serializable.
 */
package com.zensatro.my.model;

public class Biaoqians{
	private int BqId;
	private String Bqname;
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

}
