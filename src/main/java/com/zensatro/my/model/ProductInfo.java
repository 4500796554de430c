/*
 * Wraps one RecommendInfoRes as result. getResult returns whatever setResult last stored, or null.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    private RecommendInfoRes result;
    public void setResult(RecommendInfoRes result) {
         this.result = result;
     }
     public RecommendInfoRes getResult() {
         return result;
     }

}
