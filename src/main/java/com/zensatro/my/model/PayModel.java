/*
 * Wraps one PayModelResult as result. getResult returns null until setResult stores one.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class PayModel implements Serializable {
    private PayModelResult result;
    public void setResult(PayModelResult result) {
         this.result = result;
     }
     public PayModelResult getResult() {
         return result;
     }

}
