/*
 * Area id and name pair with m-prefixed accessors; mAid stays 0 and mAname stays null until set.
 */
package com.zensatro.my.model;

public class AreaModel {
    private int mAid;
    private String mAname;

    public int getmAid() {
        return mAid;
    }

    public void setmAid(int mAid) {
        this.mAid = mAid;
    }

    public String getmAname() {
        return mAname;
    }

    public void setmAname(String mAname) {
        this.mAname = mAname;
    }
}
