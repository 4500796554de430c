/*
 * Serializable bean holding an OrderInfoResultOrder, an int res and a message string.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class OrderInfoResult implements Serializable{
    private String msg;
    /**
     * Null until setOrder runs; getOrder then returns that same instance.
     */
    private OrderInfoResultOrder order;
    private int res;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder(OrderInfoResultOrder order) {
        this.order = order;
    }
    public OrderInfoResultOrder getOrder() {
        return order;
    }

    public void setRes(int res) {
        this.res = res;
    }
    public int getRes() {
        return res;
    }
}
