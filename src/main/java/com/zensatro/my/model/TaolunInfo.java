/*
 * Serializable record with an int Tid, a string BqId, an image URL, a title, a description, int
 * counters and flags, two date strings and an untyped list. Each field is written and read only
 * through its paired getter and setter. Nothing is validated, derived or kept in step between
 * fields.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class TaolunInfo implements Serializable {
    /**
     * Tid
     */
    private int Tid;
    /**
     * BqId
     */
    private String BqId;
    /**
     * ImageUrl
     */
    private String ImageUrl;
    /**
     * Tl_Title
     */
    private String Tl_Title;
    /**
     * Tl_Desc
     */
    private String Tl_Desc;
    /**
     * This field and the int fields below it are primitives, so each reads 0 when never set;
     * nothing here limits the flag-like ones to 0 or 1 or stops the counters going negative.
     */
    private int Istj;
    private int scnum;
    private int plnum;
    private int IsSc;
    private int ShareNum;
    private int ScanNum;
    /**
     * Both dates are raw strings; no parsing or format check happens here, so any ordering or
     * comparison is left to the caller.
     */
    private String AddedDate;
    private String UpdateDate;
    /**
     * biaoqians
     */
    private List<?> biaoqians;

    public int getTid() {
        return Tid;
    }

    public void setTid(int Tid) {
        this.Tid = Tid;
    }

    /**
     * BqId is a String while Tid is an int, so callers must compare it with equals rather than ==.
     */
    public String getBqId() {
        return BqId;
    }

    public void setBqId(String BqId) {
        this.BqId = BqId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getTl_Title() {
        return Tl_Title;
    }

    public void setTl_Title(String Tl_Title) {
        this.Tl_Title = Tl_Title;
    }

    public String getTl_Desc() {
        return Tl_Desc;
    }

    public void setTl_Desc(String Tl_Desc) {
        this.Tl_Desc = Tl_Desc;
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
     * Returns the stored wildcard list as is; elements come back typed as Object, and the caller
     * must cast them.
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
