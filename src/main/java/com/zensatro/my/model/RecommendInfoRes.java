/*
 * Holds a list of ProductInfoResPro entries, an int result value and a totals count. ProductInfo
 * wraps one of these.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class RecommendInfoRes implements Serializable {

    private List<ProductInfoResPro> products;
    public void setProducts(List<ProductInfoResPro> products) {
         this.products = products;
     }
     public List<ProductInfoResPro> getProducts() {
         return products;
    }

    private int res;

    public void setRes(int res) {
         this.res = res;
     }
     public int getRes() {
         return res;
     }

    /**
     * totals is set on its own and is not derived from the products list. setProducts stores that
     * list's reference without copying it.
     */
    private int totals;

    public void setTotals(int totals) {
         this.totals = totals;
     }
     public int getTotals() {
         return totals;
     }

}
