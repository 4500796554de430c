/*
 * Carries a message string, an int res and a list of HotSearchInfoResultKeywords, each reached
 * through a getter and setter pair.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索
 */

public class HotSearchInfoResult implements Serializable{
    private String msg;
    private List<HotSearchInfoResultKeywords> keywords;
    private int res;

    /**
     * The explicit empty constructor leaves msg and keywords null and res at 0.
     */
    public HotSearchInfoResult() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setKeywords(List<HotSearchInfoResultKeywords> keywords) {
        this.keywords = keywords;
    }

    public List<HotSearchInfoResultKeywords> getKeywords() {
        return keywords;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }
}
