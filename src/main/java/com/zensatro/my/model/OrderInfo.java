/*
 * Serializable wrapper holding one OrderInfoResult, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class OrderInfo implements Serializable{
    private OrderInfoResult result;

    public void setResult(OrderInfoResult result) {
        this.result = result;
    }

    public OrderInfoResult getResult() {
        return result;
    }
}
