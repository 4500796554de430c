/*
 * Read-only reply holding only a status number, which stays 0 until filled.
 */
package com.zensatro.my.model;

public class SetPwdInfoResult {
    private int res;

    public int getRes() {
        return res;
    }
}
