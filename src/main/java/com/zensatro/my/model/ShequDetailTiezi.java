/*
 * Flat data record for one post, the element type of the Tiezis list in ShequDetailTieziResult,
 * with a getter and setter per field. Compared with ShequDetailPicInfo, it adds Tid, Tz_Title and
 * Tz_Desc and drops the product, brand and dznum fields. Unset ints read as 0, and unset Strings
 * or the list read as null.
 */
package com.zensatro.my.model;

import java.util.List;

public class ShequDetailTiezi
{
	/**
	 *
	 * MemberId : 1001
	 * Picture : /UploadFiles/Member/Ico/20160118033733180.jpg@halfcrop_200,200,100,100
	 * ImageUrl1 : null
	 * ImageUrl2 : null
	 * ImageUrl3 : null
	 * Tz_Title : 社区图片
	 * Tz_Desc : 收到宽脸福克斯
	 * Istj : 0
	 * scnum : 0
	 * plnum : 22
	 * IsDz : 0
	 * IsSc : 0
	 * IsGz : 0
	 * ShareNum : 0
	 * ScanNum : 0
	 * AddedDate : 2016-03-07 09:35:31
	 * UpdateDate : 2016-03-07 09:35:31
	 * biaoqians : []
	 */
	private int IsDz = 0;

	/**
	 * Tid is not in the sample listing above, so it reads as 0 until setTid is called.
	 */
	private int Tid;
	/**
	 * BqId is kept as one raw String, and nothing here splits it into separate values.
	 */
	private String BqId;
	private int MemberId;
	private String UserName;
	private String Picture;
	private String ImageUrl1;
	private String ImageUrl2;
	private String ImageUrl3;
	private String Tz_Title;
	private String Tz_Desc;
	/**
	 * Istj and the IsSc and IsGz flags are ints, 0 in the sample, and are never turned into
	 * booleans here.
	 */
	private int Istj;
	private int scnum;
	/**
	 * plnum and scnum are stored as given, 22 and 0 in the sample, and are never recomputed.
	 */
	private int plnum;
	private int IsSc;
	private int IsGz;
	private int ShareNum;
	private int ScanNum;
	private String AddedDate;
	private String UpdateDate;
	/**
	 * The element type is a wildcard, so elements can only be read as Object.
	 */
	private List<?> biaoqians;

	public int getTid() {
		return Tid;
	}

	/**
	 * The parameter is the lowercase tid, so the field can be assigned without this; if both names
	 * had the same case, the assignment would hit the parameter instead.
	 */
	public void setTid(int tid) {
		Tid = tid;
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

	/**
	 * IsDz is the only field with an explicit initializer, and that value, 0, is the same as the
	 * int default, so a new object reads 0 either way.
	 */
	public int getIsDz() {
		return IsDz;
	}

	/**
	 * Uses the same lowercase-parameter pattern as setTid, which is why the field is assigned
	 * without this.
	 */
	public void setIsDz(int isDz) {
		IsDz = isDz;
	}
}
