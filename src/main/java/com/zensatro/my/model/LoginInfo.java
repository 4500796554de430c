/*
 * Serializable wrapper holding one LoginInfoResult, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class LoginInfo implements Serializable{
    private LoginInfoResult result;

    public void setResult(LoginInfoResult result) {
        this.result = result;
    }

    public LoginInfoResult getResult() {
        return result;
    }
}
