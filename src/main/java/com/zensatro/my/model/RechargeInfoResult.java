/*
 * Holds a reply message, an int result value and a list of RechargeGoidSetup entries.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class RechargeInfoResult implements Serializable{
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * GoidSetup keeps the caller's list reference and is null until set. Its accessors name the
     * JavaBeans property goidSetup.
     */
    private List<RechargeGoidSetup> GoidSetup;

    public void setGoidSetup(List<RechargeGoidSetup> GoidSetup) {
         this.GoidSetup = GoidSetup;
     }
     public List<RechargeGoidSetup> getGoidSetup() {
         return GoidSetup;
     }

    private int res;

    public void setRes(int res) {
         this.res = res;
     }
     public int getRes() {
         return res;
     }

}
