/*
 * Numeric res code plus a Category list, which getCategory returns as it is, or null if it was
 * never set.
 */
package com.zensatro.my.model;

import java.util.List;

public class CategoryResult {
    private int res;
    private List<Category> category;

    public int getRes() {
        return res;
    }

    public List<Category> getCategory() {
        return category;
    }
}
