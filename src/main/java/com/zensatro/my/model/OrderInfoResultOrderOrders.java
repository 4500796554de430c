/*
 * Holds one line entry of an order as a mutable bean: item status, quantity, identifiers, payment
 * and price, product and SKU identifiers, SKU text, a thumbnail reference and a title. Each getter
 * returns exactly what its setter stored, with no checks or conversions, and unset fields stay 0,
 * 0.0 or null. OrderInfoResultOrder keeps a list of these in its orders field.
 */
package com.zensatro.my.model;

import java.io.Serializable;

/**
 * Field for field it matches RLIROOrders, yet it is a separate type, so a list of one cannot be
 * assigned to the other without copying each entry.
 */
public class OrderInfoResultOrderOrders implements Serializable{
    private int itemStatus;
    private int nums;
    private String oid;
    private String outerId;
    private double payment;
    private double price;
    /**
     * productId is an int while skuId is a String, so the two identifiers are compared in
     * different ways.
     */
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
