/*
 * Read-only reply holding a status number, a picture string and gender as an int code.
 */
package com.zensatro.my.model;

public class SexHeadInfoResult {
    private int res;
    private String picture;
    private int gender;

    public int getRes() {
        return res;
    }

    public String getPicture() {
        return picture;
    }

    public int getGender() {
        return gender;
    }
}
