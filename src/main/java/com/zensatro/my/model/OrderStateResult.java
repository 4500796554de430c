/*
 * Carries a status reply with a message, a result value and four integer counts, each read back
 * unchanged through its getter.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class OrderStateResult implements Serializable{
    private String msg;
    /**
     * res is a String here, while RGBuyInfoResult, RLIResult, RechargeInfoResult and
     * RecommendInfoRes hold res as an int. Comparing it by content therefore needs equals, because
     * == compares references.
     */
    private String res;
    /**
     * The four counts are independent ints starting at 0, and nothing here sums them or keeps them
     * in step.
     */
    private int waitBuyerPay;
    private int buyerAlreadyPaid;
    private int sellerAlreadySent;
    private int reviewCount;
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(String res) {
         this.res = res;
     }
     public String getRes() {
         return res;
     }

    public void setWaitBuyerPay(int waitBuyerPay) {
         this.waitBuyerPay = waitBuyerPay;
     }
     public int getWaitBuyerPay() {
         return waitBuyerPay;
     }

    public void setBuyerAlreadyPaid(int buyerAlreadyPaid) {
         this.buyerAlreadyPaid = buyerAlreadyPaid;
     }
     public int getBuyerAlreadyPaid() {
         return buyerAlreadyPaid;
     }

    public void setSellerAlreadySent(int sellerAlreadySent) {
         this.sellerAlreadySent = sellerAlreadySent;
     }
     public int getSellerAlreadySent() {
         return sellerAlreadySent;
     }

    public void setReviewCount(int reviewCount) {
         this.reviewCount = reviewCount;
     }
     public int getReviewCount() {
         return reviewCount;
     }

}
