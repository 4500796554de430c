/*
 * Wraps one RGBuyInfoResult as result, and its one-line getter and setter read and write it
 * unchanged.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class RGBuyInfo implements Serializable{
    private RGBuyInfoResult result;
    public void setResult(RGBuyInfoResult result) {         this.result = result;     }
    public RGBuyInfoResult getResult() {         return result;     }
}
