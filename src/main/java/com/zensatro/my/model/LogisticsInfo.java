/*
 * Serializable wrapper holding one LogisticsResult, which stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class LogisticsInfo implements Serializable{
    private LogisticsResult result;

    public void setResult(LogisticsResult result) {
        this.result = result;
    }

    public LogisticsResult getResult() {
        return result;
    }
}
