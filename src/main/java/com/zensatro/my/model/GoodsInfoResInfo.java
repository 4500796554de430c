/*
 * Serializable, so these rows can go through Java serialization. Nothing in the class assigns its
 * two fields.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * One row of the product's specification table: a name and its value.
 */
public class GoodsInfoResInfo implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
