/*
 * Holds a reply message, an int result value, a totals count and a list of RGBIRProducts entries,
 * each exposed through a plain getter and setter.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class RGBuyInfoResult implements Serializable{
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private int res;
    /**
     * totals is set independently of products, so it need not equal the list size. setProducts
     * keeps the caller's list, which is null until set.
     */
    private int totals;

    private List<RGBIRProducts> products;

    public void setRes(int res) {
         this.res = res;
     }
     public int getRes() {
         return res;
     }

    public void setTotals(int totals) {
         this.totals = totals;
     }
     public int getTotals() {
         return totals;
     }

    public void setProducts(List<RGBIRProducts> products) {
         this.products = products;
     }
     public List<RGBIRProducts> getProducts() {
         return products;
     }

}
