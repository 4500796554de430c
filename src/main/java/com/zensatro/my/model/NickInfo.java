/*
 * Serializable wrapper holding one NickInfoResult, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class NickInfo implements Serializable{
    private NickInfoResult result;

    public void setResult(NickInfoResult result) {
        this.result = result;
    }

    public NickInfoResult getResult() {
        return result;
    }

}
