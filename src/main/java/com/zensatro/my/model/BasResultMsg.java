/*
 * Reply with a res code and a msg, with res held as a String.
 */
package com.zensatro.my.model;

public class BasResultMsg {
    private String res;
    private String msg;

    public String getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }
}
