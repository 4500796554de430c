/*
 * Serializable wrapper with an explicit no-argument constructor. Its single HotSearchInfoResult
 * stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * 热门搜索
 */

public class HotSearchInfo implements Serializable{
    private HotSearchInfoResult result;

    public HotSearchInfo() {
    }

    public void setResult(HotSearchInfoResult result) {
        this.result = result;
    }

    public HotSearchInfoResult getResult() {
        return result;
    }
}
