/*
 * Serializable bean pairing a company name and a shipping number string with a nested
 * LogisticsResLog, an int res and a message.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class LogisticsResult implements Serializable{
    private String companyName;
    /**
     * Null until setLogistic is called, so reading the record through getLogistic needs a null
     * check first.
     */
    private LogisticsResLog logistic;
    private int res;
    /**
     * Held apart from the nested record's own fields; nothing copies values between them.
     */
    private String shippNumber;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getCompanyName() {
        return companyName;
    }
    public void setLogistic(LogisticsResLog logistic) {
        this.logistic = logistic;
    }
    public LogisticsResLog getLogistic() {
        return logistic;
    }
    public void setRes(int res) {
        this.res = res;
    }
    public int getRes() {
        return res;
    }
    public void setShippNumber(String shippNumber) {
        this.shippNumber = shippNumber;
    }
    public String getShippNumber() {
        return shippNumber;
    }
}
