/*
 * Reply carrying a numeric res code, a msg and a content string, all read-only.
 */
package com.zensatro.my.model;

public class BsoInfoResult {
    private int res;
    private String msg;
    private String content;

    public int getRes() {
        return res;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }
}
