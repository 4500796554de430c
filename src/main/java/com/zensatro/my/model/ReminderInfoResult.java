/*
 * Read-only reply holding a status number and a message string.
 */
package com.zensatro.my.model;

public class ReminderInfoResult {
    private int res;
    private String msg;

    public int getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }
}
