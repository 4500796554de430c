/*
 * Serializable wrapper holding one HomeInfoResult, which stays null until setResult stores it.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class HomeInfo implements Serializable{
    private HomeInfoResult result;

    public void setResult(HomeInfoResult result) {
        this.result = result;
    }

    public HomeInfoResult getResult() {
        return result;
    }
}
