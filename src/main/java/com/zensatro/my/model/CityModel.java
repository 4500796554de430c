/*
 * Holds an int id, a name and a list of AreaModel entries, each with a getter and setter; the
 * setter keeps the list it is given as is and does not copy it.
 */
package com.zensatro.my.model;

import java.util.List;

public class CityModel {
    private int mCid;
    private String mCname;
    private List<AreaModel> mAreaList;

    public int getmCid() {
        return mCid;
    }

    public void setmCid(int mCid) {
        this.mCid = mCid;
    }

    public String getmCname() {
        return mCname;
    }

    public void setmCname(String mCname) {
        this.mCname = mCname;
    }

    public List<AreaModel> getmAreaList() {
        return mAreaList;
    }

    public void setmAreaList(List<AreaModel> mAreaList) {
        this.mAreaList = mAreaList;
    }
}
