/*
 * Read-only page of trades: a status, a message, a totals count and the trade list. Nothing ties
 * totals to the size of the list.
 */
package com.zensatro.my.model;

import java.util.List;

public class DealInfoResult {
    private int res;
    private String msg;
    private int totals;
    private List<DealInfoResultTrades> trades;

    public int getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotals() {
        return totals;
    }

    public List<DealInfoResultTrades> getTrades() {
        return trades;
    }
}
