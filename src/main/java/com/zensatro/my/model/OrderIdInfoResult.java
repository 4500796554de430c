/*
 * Serializable bean carrying a double Income, a RechargeId string, an int res and a message
 * string.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class OrderIdInfoResult implements Serializable{
    /**
     * Income and RechargeId start with capitals, unlike res and msg, and the accessors keep those
     * spellings.
     */
    private double Income;
    private String RechargeId;
    private int res;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIncome(double Income) {
        this.Income = Income;
    }
    public double getIncome() {
        return Income;
    }

    public void setRechargeId(String RechargeId) {
        this.RechargeId = RechargeId;
    }
    public String getRechargeId() {
        return RechargeId;
    }
    public void setRes(int res) {
        this.res = res;
    }
    public int getRes() {
        return res;
    }
}
