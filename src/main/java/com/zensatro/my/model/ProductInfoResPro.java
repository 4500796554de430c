/*
 * Serializable, read-only product summary: an int id, a name, a picture, two double prices and a
 * discount kept as text. Nothing in the class assigns these fields, so they are filled from
 * outside it.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ProductInfoResPro implements Serializable {
    private int pid;
    private String name;
    private String pic;
    private double price;
    private double marketPrice;
    private String discount;

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getDiscount() {
        return discount;
    }
}
