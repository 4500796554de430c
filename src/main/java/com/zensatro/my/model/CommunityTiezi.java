/*
 * Holds one CommunityTiezi record: ids, UserName, Picture, three image URLs, Tz_Title and Tz_Desc,
 * several int counters and flags, two date strings and an untyped biaoqians list. Every accessor
 * stores or returns the field unchanged, so ints start at 0 and references at null.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class CommunityTiezi implements Serializable {

	private int Tid;
	private String BqId;
	private int MemberId;
	private String UserName;
	private String Picture;
	/**
	 * The images are three fixed fields rather than a list, so a record carries at most three, and
	 * a caller checks each one for null.
	 */
	private String ImageUrl1;
	private String ImageUrl2;
	private String ImageUrl3;
	private String Tz_Title;
	private String Tz_Desc;
	/**
	 * Istj, scnum, plnum, IsSc, IsGz and IsDz are plain ints; nothing here limits them to 0 or 1
	 * or keeps them non-negative.
	 */
	private int Istj;
	private int scnum;
	private int plnum;
	private int IsSc;
	private int IsGz;
	/**
	 * The explicit 0 matches the default int value, so a fresh object reads 0 here just as it does
	 * for IsSc and IsGz.
	 */
	private int IsDz=0;



	private int ShareNum;
	private int ScanNum;
	/**
	 * Both dates are raw strings with no parsing or format check, so comparing them directly
	 * compares characters, not times.
	 */
	private String AddedDate;
	private String UpdateDate;
	/**
	 * With the wildcard element type, callers read the items only as Object and can add nothing
	 * but null without a cast.
	 */
	private List<?> biaoqians;
	public int getTid() {
		return Tid;
	}

	public void setTid(int Tid) {
		this.Tid = Tid;
	}

	public String getBqId() {
		return BqId;
	}

	public void setBqId(String BqId) {
		this.BqId = BqId;
	}

	public int getMemberId() {
		return MemberId;
	}

	public void setMemberId(int MemberId) {
		this.MemberId = MemberId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getPicture() {
		return Picture;
	}

	public void setPicture(String Picture) {
		this.Picture = Picture;
	}

	public String getImageUrl1() {
		return ImageUrl1;
	}

	public void setImageUrl1(String ImageUrl1) {
		this.ImageUrl1 = ImageUrl1;
	}

	public String getImageUrl2() {
		return ImageUrl2;
	}

	public void setImageUrl2(String ImageUrl2) {
		this.ImageUrl2 = ImageUrl2;
	}

	public String getImageUrl3() {
		return ImageUrl3;
	}

	public void setImageUrl3(String ImageUrl3) {
		this.ImageUrl3 = ImageUrl3;
	}

	public String getTz_Title() {
		return Tz_Title;
	}

	public void setTz_Title(String Tz_Title) {
		this.Tz_Title = Tz_Title;
	}

	public String getTz_Desc() {
		return Tz_Desc;
	}

	public void setTz_Desc(String Tz_Desc) {
		this.Tz_Desc = Tz_Desc;
	}

	public int getIstj() {
		return Istj;
	}

	public void setIstj(int Istj) {
		this.Istj = Istj;
	}

	public int getScnum() {
		return scnum;
	}

	public void setScnum(int scnum) {
		this.scnum = scnum;
	}

	public int getPlnum() {
		return plnum;
	}

	public void setPlnum(int plnum) {
		this.plnum = plnum;
	}

	public int getIsSc() {
		return IsSc;
	}

	public void setIsSc(int IsSc) {
		this.IsSc = IsSc;
	}

	public int getIsGz() {
		return IsGz;
	}

	public void setIsGz(int IsGz) {
		this.IsGz = IsGz;
	}

	public int getShareNum() {
		return ShareNum;
	}

	public void setShareNum(int ShareNum) {
		this.ShareNum = ShareNum;
	}

	public int getScanNum() {
		return ScanNum;
	}

	public void setScanNum(int ScanNum) {
		this.ScanNum = ScanNum;
	}

	public String getAddedDate() {
		return AddedDate;
	}

	public void setAddedDate(String AddedDate) {
		this.AddedDate = AddedDate;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(String UpdateDate) {
		this.UpdateDate = UpdateDate;
	}

	public List<?> getBiaoqians() {
		return biaoqians;
	}

	public void setBiaoqians(List<?> biaoqians) {
		this.biaoqians = biaoqians;
	}

	public int getIsDz() {
		return IsDz;
	}

	/**
	 * The parameter name differs from the field only in case, so the assignment reaches the field
	 * without this.
	 */
	public void setIsDz(int isDz) {
		IsDz = isDz;
	}
}
