/*
 * Serializable record holding an int Zid, content, description, name and type strings, two int
 * counts, an image URL, an int Istj and two date strings. Each field is set and read through plain
 * accessors, with setters placed before their getters. Nothing is computed, checked or linked to
 * VideoInfo, which repeats several of these field names as its own fields.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ZhuanjiaInfo implements Serializable {
    /**
     * Zid
     */
    private int Zid;
    /**
     * Zj_Content
     */
    private String Zj_Content;
    /**
     * Zj_Desc
     */
    private String Zj_Desc;
    /**
     * Zname
     */
    private String Zname;
    /**
     * Ztype
     */
    private String Ztype;
    /**
     * gznum
     */
    private int gznum;
    /**
     * videonum
     */
    private int videonum;
    /**
     * ImageUrl
     */
    private String ImageUrl;
    /**
     * Primitive int, so it reads 0 when unset; nothing here limits it to particular values.
     */
    private int Istj;
    /**
     * AddedDate
     */
    private String AddedDate;
    /**
     * UpdateDate
     */
    private String UpdateDate;

    /**
     * AddedDate
     *
     * @param AddedDate
     */
    public void setAddedDate(String AddedDate) {
        // Stores the date string exactly as given, with no parsing or format check.
        this.AddedDate = AddedDate;
    }

    /**
     * Returns the raw string, which is null if setAddedDate was never called.
     */
    public String getAddedDate() {
        return AddedDate;
    }

    /**
     * ImageUrl
     *
     * @param ImageUrl
     */
    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    /**
     * Returns the URL string unchanged; it is null until set.
     */
    public String getImageUrl() {
        return ImageUrl;
    }

    /**
     * Istj
     *
     * @param Istj
     */
    public void setIstj(int Istj) {
        this.Istj = Istj;
    }

    public int getIstj() {
        return Istj;
    }

    /**
     * UpdateDate
     *
     * @param UpdateDate
     */
    public void setUpdateDate(String UpdateDate) {
        // Like AddedDate, kept as an unparsed string, so comparing the two dates is up to callers.
        this.UpdateDate = UpdateDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    /**
     * Zid
     *
     * @param Zid
     */
    public void setZid(int Zid) {
        this.Zid = Zid;
    }

    public int getZid() {
        // An unset Zid reads 0; VideoInfo keeps its own ZjId, and nothing here matches the two.
        return Zid;
    }

    /**
     * Zj_Content
     *
     * @param Zj_Content
     */
    public void setZj_Content(String Zj_Content) {
        this.Zj_Content = Zj_Content;
    }

    public String getZj_Content() {
        // Returns the stored reference as is, possibly null, since no default is assigned.
        return Zj_Content;
    }

    /**
     * Zj_Desc
     *
     * @param Zj_Desc
     */
    public void setZj_Desc(String Zj_Desc) {
        this.Zj_Desc = Zj_Desc;
    }

    public String getZj_Desc() {
        return Zj_Desc;
    }

    /**
     * Zname
     *
     * @param Zname
     */
    public void setZname(String Zname) {
        this.Zname = Zname;
    }

    public String getZname() {
        return Zname;
    }

    /**
     * Ztype
     *
     * @param Ztype
     */
    public void setZtype(String Ztype) {
        this.Ztype = Ztype;
    }

    public String getZtype() {
        return Ztype;
    }

    /**
     * gznum
     *
     * @param gznum
     */
    public void setGznum(int gznum) {
        this.gznum = gznum;
    }

    public int getGznum() {
        // gznum is only ever set directly; no method here increments it or keeps it from going
        // negative.
        return gznum;
    }

    /**
     * videonum
     *
     * @param videonum
     */
    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public int getVideonum() {
        // videonum is a stored value, not a count computed from any list, so it can drift from any
        // actual number of videos unless the caller updates it.
        return videonum;
    }

}
