/*
 * Holds a list of HomeInfoResultCategory entries under category, set and returned as the same
 * reference without copying.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分类的模型
 */
public class CategoryModel implements Serializable {

    private List<HomeInfoResultCategory> category;

    public List<HomeInfoResultCategory> getCategory() {
        return category;
    }

    public void setCategory(List<HomeInfoResultCategory> category) {
        this.category = category;
    }
}
