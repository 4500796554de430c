/*
 * Plain data record for one entry of the Pingluns list in ShequCommentResult, with a getter and
 * setter per field and no logic between them. Nothing is validated or converted: dates stay as
 * Strings and numbers as ints, so a field that is never set reads as null or 0.
 */
package com.zensatro.my.model;

/**
 * data
 * 
 *
 */
public class ShequCommentData {

	/**
	 * AddedDate and UpdateDate are kept as unparsed Strings, so any date handling is left to the
	 * caller.
	 */
	private String AddedDate;
	/**
	 * Unset int fields such as Istj, MemberId, Pid, PlId and ReplyId read as 0, which looks the
	 * same as a real 0.
	 */
	private int Istj;
	private int MemberId;
	private String Picture;
	private int Pid;
	private int PlId;
	private String Pl_desc;
	private String Ptype;
	private int ReplyId;
	private String ReplyName;
	private String UpdateDate;
	private String UserName;
	public void setAddedDate(String AddedDate) {
		this.AddedDate = AddedDate;
	}
	public String getAddedDate() {
		return AddedDate;
	}

	public void setIstj(int Istj) {
		this.Istj = Istj;
	}
	public int getIstj() {
		return Istj;
	}

	public void setMemberId(int MemberId) {
		this.MemberId = MemberId;
	}
	public int getMemberId() {
		return MemberId;
	}

	public void setPicture(String Picture) {
		this.Picture = Picture;
	}
	public String getPicture() {
		return Picture;
	}

	public void setPid(int Pid) {
		this.Pid = Pid;
	}
	public int getPid() {
		return Pid;
	}

	public void setPlId(int PlId) {
		this.PlId = PlId;
	}
	public int getPlId() {
		return PlId;
	}

	public void setPl_desc(String Pl_desc) {
		this.Pl_desc = Pl_desc;
	}
	public String getPl_desc() {
		return Pl_desc;
	}

	public void setPtype(String Ptype) {
		this.Ptype = Ptype;
	}
	public String getPtype() {
		return Ptype;
	}

	public void setReplyId(int ReplyId) {
		this.ReplyId = ReplyId;
	}
	public int getReplyId() {
		return ReplyId;
	}

	public void setReplyName(String ReplyName) {
		this.ReplyName = ReplyName;
	}
	public String getReplyName() {
		return ReplyName;
	}

	public void setUpdateDate(String UpdateDate) {
		this.UpdateDate = UpdateDate;
	}
	public String getUpdateDate() {
		return UpdateDate;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
	public String getUserName() {
		return UserName;
	}

}
