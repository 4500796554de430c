/*
 * Serializable wrapper holding one NationResult, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class NationInfo implements Serializable{
    private NationResult result;

    public void setResult(NationResult result) {
        this.result = result;
    }

    public NationResult getResult() {
        return result;
    }
}
