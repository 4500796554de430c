/*
 * Serializable bean for one keyword entry, pairing the keyword text with an int category id and an
 * int hot id.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * 热门搜索
 */

public class HotSearchInfoResultKeywords implements Serializable{
    /**
     * Both ids are ints, so an entry built by the no-argument constructor reads 0 for them until
     * the setters run.
     */
    private int categoryId;
    private int hotId;
    private String keyword;

    public HotSearchInfoResultKeywords() {
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setHotId(int hotId) {
        this.hotId = hotId;
    }

    public int getHotId() {
        return hotId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
