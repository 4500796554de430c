/*
 * Flat data record for one picture entry, the element type of the Pics list in
 * ShequDetailPicResult, with one getter and setter per field and nothing else. Field names follow
 * the keys in the sample listing above, mixed case and underscores included. Nothing is validated
 * or converted, so an unset field reads as 0 or null.
 */
package com.zensatro.my.model;

import java.util.List;

public class ShequDetailPicInfo
{
	/**
	 * Pid : 5
	 * ProductId : 3
	 * ProductName : null
	 * BrandId : 1
	 * BrandName : null
	 * ImageUrl1 : null
	 * ImageUrl2 : null
	 * ImageUrl3 : null
	 * BqId : 26,
	 * MemberId : 1001
	 * Picture : /UploadFiles/Member/Ico/20160118033733180.jpg@halfcrop_200,200,100,100
	 * Pic_Title : 丝绸上装
	 * Pic_Desc : 回滚日历框开始啦，反馈虎队可怜见啊快乐健康啦  反馈dr付呀付更好啦
	 * Istj : 0
	 * dznum : 10
	 * plnum : 22
	 * scnum : 0
	 * IsDz : 0
	 * IsSc : 0
	 * IsGz : 0
	 * ShareNum : 0
	 * ScanNum : 0
	 * AddedDate : 2016-03-05 16:41:53
	 * UpdateDate : 2016-03-05 16:41:53
	 * biaoqians : []
	 */

	private int Pid;
	/**
	 * ProductId and BrandId are ints, 3 and 1 in the sample, and read as 0 when they are never
	 * set.
	 */
	private int ProductId;
	/**
	 * ProductName and BrandName are typed Object rather than String, which matches the null shown
	 * in the sample; a non-null value must be cast or converted with toString.
	 */
	private Object ProductName;
	private int BrandId;
	private Object BrandName;
	/**
	 * There are three separate image slots, and the sample leaves all of them null, so each getter
	 * can return null.
	 */
	private String ImageUrl1;
	private String ImageUrl2;
	private String ImageUrl3;
	/**
	 * BqId stays one raw String such as "26,", and this class does not split it.
	 */
	private String BqId;
	private int MemberId;
	/**
	 * UserName has no key in the sample listing above, so it reads as null unless it is set.
	 */
	private String UserName;
	private String Picture;
	private String Pic_Title;
	private String Pic_Desc;
	/**
	 * Istj and the IsDz, IsSc and IsGz flags are ints, not booleans; the sample shows 0 for each.
	 */
	private int Istj;
	/**
	 * dznum, plnum and scnum are stored counts, 10, 22 and 0 in the sample; nothing here recounts
	 * or increments them.
	 */
	private int dznum;
	private int plnum;
	private int scnum;
	private int IsDz;
	private int IsSc;
	private int IsGz;
	private int ShareNum;
	private int ScanNum;
	/**
	 * Both timestamps stay as text in the sample's "yyyy-MM-dd HH:mm:ss" shape, and no parsing
	 * happens here.
	 */
	private String AddedDate;
	private String UpdateDate;
	/**
	 * The element type is a wildcard, so elements can only be read as Object; the sample shows an
	 * empty list.
	 */
	private List<?> biaoqians;

	public int getPid() {
		return Pid;
	}

	public void setPid(int Pid) {
		this.Pid = Pid;
	}

	public int getProductId() {
		return ProductId;
	}

	public void setProductId(int ProductId) {
		this.ProductId = ProductId;
	}

	public Object getProductName() {
		return ProductName;
	}

	public void setProductName(Object ProductName) {
		this.ProductName = ProductName;
	}

	public int getBrandId() {
		return BrandId;
	}

	public void setBrandId(int BrandId) {
		this.BrandId = BrandId;
	}

	public Object getBrandName() {
		return BrandName;
	}

	public void setBrandName(Object BrandName) {
		this.BrandName = BrandName;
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

	public String getPic_Title() {
		return Pic_Title;
	}

	public void setPic_Title(String Pic_Title) {
		this.Pic_Title = Pic_Title;
	}

	public String getPic_Desc() {
		return Pic_Desc;
	}

	public void setPic_Desc(String Pic_Desc) {
		this.Pic_Desc = Pic_Desc;
	}

	public int getIstj() {
		return Istj;
	}

	public void setIstj(int Istj) {
		this.Istj = Istj;
	}

	public int getDznum() {
		return dznum;
	}

	public void setDznum(int dznum) {
		this.dznum = dznum;
	}

	public int getPlnum() {
		return plnum;
	}

	public void setPlnum(int plnum) {
		this.plnum = plnum;
	}

	public int getScnum() {
		return scnum;
	}

	public void setScnum(int scnum) {
		this.scnum = scnum;
	}

	public int getIsDz() {
		return IsDz;
	}

	public void setIsDz(int IsDz) {
		this.IsDz = IsDz;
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
}
