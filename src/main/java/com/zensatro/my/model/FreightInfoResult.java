/*
 * Read-only reply holding a status number and a totalprice double.
 */
package com.zensatro.my.model;

public class FreightInfoResult {
    private int res;
    private double totalprice;

    public int getRes() {
        return res;
    }

    public double getTotalprice() {
        return totalprice;
    }
}
