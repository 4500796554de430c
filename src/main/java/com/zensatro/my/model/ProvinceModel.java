/*
 * Holds a province as an int id, a name and a list of CityModel entries, each with a plain getter
 * and setter.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceModel implements Serializable {

    private List<CityModel> mCityList;

    private int mPid;
    private String mPname;


    /**
     * The accessors keep the field's m prefix, as in getmCityList, so a JavaBeans introspector
     * names the property mCityList.
     */
    public List<CityModel> getmCityList() {
        return mCityList;
    }

    public void setmCityList(List<CityModel> mCityList) {
        this.mCityList = mCityList;
    }

    public int getmPid() {
        return mPid;
    }

    public void setmPid(int mPid) {
        this.mPid = mPid;
    }

    public String getmPname() {
        return mPname;
    }

    public void setmPname(String mPname) {
        this.mPname = mPname;
    }
}
