/*
 * Flat data record for one video, the element type of the Videos list in ShequDetailVideoResult,
 * with a getter and setter per field and no logic. Zname and UserName have no key in the sample
 * listing, so they read as null unless set. Unlike ShequDetailPicInfo, ProductName and BrandName
 * are Strings here, and there is a single ImageUrl plus Video_Url, PlayNum and the Zj-prefixed
 * fields.
 */
package com.zensatro.my.model;

import java.util.List;

public class ShequDetailVideo
{
	/**
	 * ZjId : 1
	 * Ztype : 测试开发,经销商
	 * Vid : 1
	 * ProductId : 10
	 * ProductName : EDLN-0524 钢笔
	 * BrandId : 1
	 * BrandName : 派克
	 * Video_Url : adfdasfs
	 * BqId : 1,3,
	 * MemberId : 1001
	 * Picture : /UploadFiles/Member/Ico/20160118033733180.jpg@halfcrop_200,200,100,100
	 * Video_Title : 测试100
	 * Video_Desc : 上传视频测试20
	 * ImageUrl : null
	 * Zj_Desc : 以上有用户的独家专访，欢迎到用户中心——》我的评道观看
	 * Istj : 0;
	 * dznum : 0
	 * plnum : 0
	 * scnum : 0
	 * IsDz : 0
	 * IsSc : 0
	 * IsGz : 0
	 * PlayNum : 0
	 * ShareNum : 1
	 * ScanNum : 0
	 * AddedDate : 2016-03-03 19:10:09
	 * UpdateDate : 2016-03-05 11:37:21
	 * biaoqians : []
	 */

	private int ZjId;
	private String Zname;
	/**
	 * Ztype holds a single String that may contain commas, as with the two comma-joined values in
	 * the sample, and it is not split here.
	 */
	private String Ztype;
	private int Vid;
	/**
	 * ProductId and BrandId are ints, 10 and 1 in the sample, and read as 0 when they are never
	 * set.
	 */
	private int ProductId;
	private String ProductName;
	private int BrandId;
	private String BrandName;
	/**
	 * Video_Url is stored exactly as given; the sample value is not a full URL, and nothing here
	 * checks its form.
	 */
	private String Video_Url;
	/**
	 * BqId is kept as one String such as "1,3,", with the trailing comma included, and splitting
	 * it is left to the caller.
	 */
	private String BqId;
	private int MemberId;
	private String UserName;
	private String Picture;
	private String Video_Title;
	private String Video_Desc;
	/**
	 * ImageUrl is null in the sample, so getImageUrl can return null.
	 */
	private String ImageUrl;
	private String Zj_Desc;
	/**
	 * Istj is an int that shows 0 in the listing above but 1 in the JSON sample in
	 * ShequDetailVideoResult, so callers should not assume a fixed value.
	 */
	private int Istj;
	/**
	 * dznum, plnum and scnum are plain stored counts, and no method here increments or recomputes
	 * them.
	 */
	private int dznum;
	private int plnum;
	private int scnum;
	/**
	 * IsDz, IsSc and IsGz are int flags, not booleans, and each is 0 in the sample.
	 */
	private int IsDz;
	private int IsSc;
	private int IsGz;
	/**
	 * PlayNum, ShareNum and ScanNum are stored as given, 0, 1 and 0 in the sample.
	 */
	private int PlayNum;
	private int ShareNum;
	private int ScanNum;
	/**
	 * Both timestamps stay Strings, and nothing here parses them or checks their order.
	 */
	private String AddedDate;
	private String UpdateDate;
	/**
	 * The element type is a wildcard, so elements can only be read as Object; the sample shows an
	 * empty list.
	 */
	private List<?> biaoqians;

	public int getZjId() {
		return ZjId;
	}

	public void setZjId(int ZjId) {
		this.ZjId = ZjId;
	}

	public String getZname() {
		return Zname;
	}

	public void setZname(String Zname) {
		this.Zname = Zname;
	}

	public String getZtype() {
		return Ztype;
	}

	public void setZtype(String Ztype) {
		this.Ztype = Ztype;
	}

	public int getVid() {
		return Vid;
	}



	public void setVid(int Vid) {
		this.Vid = Vid;
	}

	public int getProductId() {
		return ProductId;
	}

	public void setProductId(int ProductId) {
		this.ProductId = ProductId;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String ProductName) {
		this.ProductName = ProductName;
	}

	public int getBrandId() {
		return BrandId;
	}

	public void setBrandId(int BrandId) {
		this.BrandId = BrandId;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String BrandName) {
		this.BrandName = BrandName;
	}

	public String getVideo_Url() {
		return Video_Url;
	}

	public void setVideo_Url(String Video_Url) {
		this.Video_Url = Video_Url;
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

	public String getVideo_Title() {
		return Video_Title;
	}

	public void setVideo_Title(String Video_Title) {
		this.Video_Title = Video_Title;
	}

	public String getVideo_Desc() {
		return Video_Desc;
	}

	public void setVideo_Desc(String Video_Desc) {
		this.Video_Desc = Video_Desc;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}

	public String getZj_Desc() {
		return Zj_Desc;
	}

	public void setZj_Desc(String Zj_Desc) {
		this.Zj_Desc = Zj_Desc;
	}

	public int getIstj() {
		return Istj;
	}

	public void setIstj(int Istj) {
		this.Istj = Istj;
	}

	public int getPlnum() {
		return plnum;
	}

	public void setPlnum(int plnum) {
		this.plnum = plnum;
	}

	public int getDznum() {
		return dznum;
	}

	public void setDznum(int dznum) {
		this.dznum = dznum;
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

	public int getPlayNum() {
		return PlayNum;
	}

	public void setPlayNum(int PlayNum) {
		this.PlayNum = PlayNum;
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
