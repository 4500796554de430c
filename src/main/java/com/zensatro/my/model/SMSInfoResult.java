/*
 * Read-only reply holding only a message string, with no status number.
 */
package com.zensatro.my.model;

public class SMSInfoResult {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
