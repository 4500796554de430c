/*
 * Read-only trade line with a remark, a date and separate income and expenses doubles; multiply
 * tradeDate by 1000 to get Java's millisecond time.
 */
package com.zensatro.my.model;

/**
 * tradeDate is epoch seconds.
 */
public class DealInfoResultTrades {
    private String remark;
    private long tradeDate;
    private double income;
    private double expenses;

    public String getRemark() {
        return remark;
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public double getIncome() {
        return income;
    }

    public double getExpenses() {
        return expenses;
    }
}
