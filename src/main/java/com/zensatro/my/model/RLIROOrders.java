/*
 * Holds one line entry inside an RLIROrder: item status, quantity, identifiers, payment and price,
 * product and SKU data, a thumbnail reference and a title. Every setter stores its argument
 * unchanged and every getter returns it, with 0, 0.0 or null before any set.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * Shares its field set with OrderInfoResultOrderOrders but is a distinct class, so values move
 * between the two only by copying field by field.
 */
public class RLIROOrders implements Serializable{
    private int itemStatus;
    private int nums;
    private String oid;
    private String outerId;
    /**
     * payment and price are independent doubles. Nothing here multiplies price by nums or checks
     * payment against either.
     */
    private double payment;
    private double price;
    private int productId;
    private String skuContent;
    private String skuId;
    private String thumUrl;
    private String tid;
    private String title;
    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setNums(int nums) {
         this.nums = nums;
     }
     public int getNums() {
         return nums;
     }

    public void setOid(String oid) {
         this.oid = oid;
     }
     public String getOid() {
         return oid;
     }

    public void setOuterId(String outerId) {
         this.outerId = outerId;
     }
     public String getOuterId() {
         return outerId;
     }

    public void setPayment(double payment) {
         this.payment = payment;
     }
     public double getPayment() {
         return payment;
     }

    public void setPrice(double price) {
         this.price = price;
     }
     public double getPrice() {
         return price;
     }

    public void setProductId(int productId) {
         this.productId = productId;
     }
     public int getProductId() {
         return productId;
     }

    public void setSkuContent(String skuContent) {
         this.skuContent = skuContent;
     }
     public String getSkuContent() {
         return skuContent;
     }

    public void setSkuId(String skuId) {
         this.skuId = skuId;
     }
     public String getSkuId() {
         return skuId;
     }

    public void setThumUrl(String thumUrl) {
         this.thumUrl = thumUrl;
     }
     public String getThumUrl() {
         return thumUrl;
     }

    public void setTid(String tid) {
         this.tid = tid;
     }
     public String getTid() {
         return tid;
     }

    public void setTitle(String title) {
         this.title = title;
     }
     public String getTitle() {
         return title;
     }

}
