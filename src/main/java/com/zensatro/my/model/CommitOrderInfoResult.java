/*
 * Read-only reply holding a status number and the order id as text.
 */
package com.zensatro.my.model;

public class CommitOrderInfoResult {
    private int res;
    private String orderId;

    public int getRes() {
        return res;
    }

    public String getOrderId() {
        return orderId;
    }
}
