/*
 * Holds a list reply: a list of RLIROrder entries, an int result value and a total, each with a
 * plain getter and setter.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class RLIResult implements Serializable{
    private List<RLIROrder> order;

    public void setOrder(List<RLIROrder> order) {
         this.order = order;
     }
     public List<RLIROrder> getOrder() {
         return order;
     }

    private int res;

    public void setRes(int res) {
         this.res = res;
     }
     public int getRes() {
         return res;
     }

    /**
     * total is stored apart from order, so it can differ from the list's size.
     */
    private int total;

    public void setTotal(int total) {
         this.total = total;
     }
     public int getTotal() {
         return total;
     }

}
