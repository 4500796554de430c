/*
 * Serializable record of one entry. It combines product and brand fields, a video URL and title, a
 * group of fields also named in ZhuanjiaInfo (Zname, Ztype, ImageUrl, Zj_Desc) along with ZjId,
 * member fields like those in UserForumEntity, int counters and flags, two date strings, an
 * untyped list and a picture URL. Every field has only a plain getter and setter. Nothing here
 * derives one field from another or ties it to the other classes, so each value is whatever was
 * last stored.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class VideoInfo implements Serializable {
    /**
     * Vid
     */
    private int Vid;
    /**
     * ProductId
     */
    private int ProductId;
    /**
     * ProductName
     */
    private String ProductName;
    /**
     * BrandId
     */
    private int BrandId;
    /**
     * BrandName
     */
    private String BrandName;
    /**
     * Video_Url
     */
    private String Video_Url;
    /**
     * ZjId
     */
    private int ZjId;
    /**
     * Zname
     */
    private String Zname;
    /**
     * Ztype
     */
    private String Ztype;
    /**
     * ImageUrl
     */
    private String ImageUrl;
    /**
     * Zj_Desc
     */
    private String Zj_Desc;
    /**
     * BqId is a String, unlike the int ids around it, so compare it with equals.
     */
    private String BqId;
    /**
     * MemberId, UserName and Picture mirror the fields of UserForumEntity's UserInfosBean, but
     * they are independent fields on this object.
     */
    private int MemberId;
    private String UserName;
    private String Picture;
    private String Video_Title;
    private String Video_Desc;
    /**
     * Istj and the counters below are primitive ints that read 0 when never set; no range is
     * checked and nothing keeps them consistent with each other.
     */
    private int Istj;
    private int plnum;
    private int dznum;
    private int scnum;
    /**
     * The three flags are ints, not booleans, so any value can be stored and callers decide how to
     * read it.
     */
    private int IsDz;
    private int IsSc;
    private int IsGz;
    /**
     * PlayNum, ShareNum and ScanNum are separate stored counts; none is computed from another.
     */
    private int PlayNum;
    private int ShareNum;
    private int ScanNum;
    /**
     * Dates are kept as unparsed strings, so ordering or formatting is left to callers.
     */
    private String AddedDate;
    private String UpdateDate;
    /**
     * biaoqians
     */
    private List<?> biaoqians;

    /**
     * Pic_Url
     */
    private String Pic_Url;

    /**
     * Returns the picture URL as stored; it is null until setPic_Url runs.
     */
    public String getPic_Url() {
        return Pic_Url;
    }

    /**
     * The parameter is spelled pic_Url, which differs in case from the field, so the bare
     * assignment reaches the field without this.
     */
    public void setPic_Url(String pic_Url) {
        Pic_Url = pic_Url;
    }

    public int getVid() {
        return Vid;
    }

    /**
     * The int id reads 0 when never set, so callers cannot tell an unset id from an id of 0.
     */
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

    public int getZjId() {
        return ZjId;
    }

    /**
     * ZjId is kept here alongside Zname and Ztype, but nothing in this class checks that they
     * belong together.
     */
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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    /**
     * Holds its own description string and does not read anything from a ZhuanjiaInfo object.
     */
    public String getZj_Desc() {
        return Zj_Desc;
    }

    public void setZj_Desc(String Zj_Desc) {
        this.Zj_Desc = Zj_Desc;
    }

    /**
     * Returns the String as stored; no trimming or parsing.
     */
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

    /**
     * dznum and IsDz are separate fields, so changing one leaves the other untouched.
     */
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

    /**
     * Returns the stored int flag unchanged; nothing here limits it to 0 or 1.
     */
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

    /**
     * Returns the wildcard list reference; elements come back typed as Object, and the caller must
     * cast them.
     */
    public List<?> getBiaoqians() {
        return biaoqians;
    }

    /**
     * Accepts a list of any element type and keeps that same reference, so later changes to the
     * caller's list show through here.
     */
    public void setBiaoqians(List<?> biaoqians) {
        this.biaoqians = biaoqians;
    }
}
