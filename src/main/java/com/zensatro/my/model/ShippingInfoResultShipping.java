/*
 * Read-only shipping entry holding a name and an int modelid.
 */
package com.zensatro.my.model;

public class ShippingInfoResultShipping {
    private String name;
    private int modelid;

    public String getName() {
        return name;
    }

    public int getModelid() {
        return modelid;
    }
}
