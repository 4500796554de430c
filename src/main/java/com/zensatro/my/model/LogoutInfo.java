/*
 * Serializable wrapper holding one LogoutInfoResult, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class LogoutInfo implements Serializable{
    private LogoutInfoResult result;

    public void setResult(LogoutInfoResult result) {
        this.result = result;
    }

    public LogoutInfoResult getResult() {
        return result;
    }

}
