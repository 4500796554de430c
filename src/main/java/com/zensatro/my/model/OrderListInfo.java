/*
 * Wraps a single RLIResult as result. getResult returns null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class OrderListInfo implements Serializable{
    private RLIResult result;
    public void setResult(RLIResult result) {
         this.result = result;
     }
     public RLIResult getResult() {
         return result;
     }

}
