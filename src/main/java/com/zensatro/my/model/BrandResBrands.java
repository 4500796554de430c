/*
 * One brand with a numeric id, a name and a picture URL, read-only and Serializable so it can go
 * into an Intent or a Bundle.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class BrandResBrands implements Serializable {
    private int brandId;
    private String brandName;
    private String pic;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getPic() {
        return pic;
    }
}
