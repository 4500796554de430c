/*
 * Serializable bean with an int res, which is 0 by default, and a msg string, which is null until
 * set.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class LogoutInfoResult implements Serializable{
    private int res;
    private String msg;

    public void setRes(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
