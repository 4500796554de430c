/*
 * Serializable wrapper holding one OrderIdInfoResult, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class OrderIdInfo implements Serializable{
    private OrderIdInfoResult result;

    public void setResult(OrderIdInfoResult result) {
        this.result = result;
    }

    public OrderIdInfoResult getResult() {
        return result;
    }
}
