/*
 * Serializable bean holding a message string, an int res and a list of NationResNations.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class NationResult implements Serializable{
    private String msg;
    private List<NationResNations> nations;
    private int res;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    /**
     * Stores the given list by reference, so getNations returns that same list, or null if it was
     * never set.
     */
    public void setNations(List<NationResNations> nations) {
        this.nations = nations;
    }
    public List<NationResNations> getNations() {
        return nations;
    }
    public void setRes(int res) {
        this.res = res;
    }
    public int getRes() {
        return res;
    }
}
