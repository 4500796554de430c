/*
 * Wraps one RechargeInfoResult as result. getResult returns the object setResult stored, or null
 * if none was set.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class RechargeInfo implements Serializable{

     private RechargeInfoResult result;
     public void setResult(RechargeInfoResult result) {
         this.result = result;
     }
     public RechargeInfoResult getResult() {
         return result;
     }

}
