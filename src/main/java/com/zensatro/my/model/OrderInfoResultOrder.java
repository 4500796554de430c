/*
 * Holds one order as a mutable JavaBean: buyer details, money amounts, timestamps, payment choice,
 * the receiver's postal fields, refund data and a list of OrderInfoResultOrderOrders line entries.
 * Every member is a private field with a public getter and setter that store and return the value
 * unchanged, with no validation, defaults or derived values. Primitive fields read 0 or 0.0 and
 * object fields read null until set. Implementing Serializable lets a whole order, including its
 * line list, go through Java serialization, provided the list and its elements can be serialized
 * too.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled by
 * setter calls in any order; no setter depends on another.
 */
public class OrderInfoResultOrder implements Serializable{
    /**
     * The money fields (adjustFee, discountFee, payment, postFee, price, refundAmount,
     * goldDiscountValue, goldValue, taxFee) are doubles holding binary floating-point values, so
     * 0.1 + 0.2 sums to 0.30000000000000004. None is recomputed from the others when one changes.
     */
    private double adjustFee;
    private String buyerEmail;
    private String buyerMemo;
    private String buyerNick;
    /**
     * createTs is a long, while paymentTs and sentTs are ints, so a value above 2147483647 fits
     * here but would not fit the other two timestamp fields.
     */
    private long createTs;
    private double discountFee;
    private String modeName;
    private int nums;
    private String oid;
    private String orderMark;
    /**
     * Holds the list reference given to setOrders, not a copy, and stays null until set. Nothing
     * ties its size to nums.
     */
    private List<OrderInfoResultOrderOrders> orders;
    private double payment;
    private String paymentName;
    private int paymentTs;
    /**
     * paymentType and paymentTypeId are set independently, and nothing here keeps the text and the
     * numeric id consistent with each other.
     */
    private String paymentType;
    private int paymentTypeId;
    private double postFee;
    private double price;
    /**
     * The receiver fields are separate strings with no combining logic. receiverAddress is not
     * built from province, city, district and street here, so each field must be set on its own.
     */
    private String receiverAddress;
    private String receiverCity;
    private String receiverDistrict;
    private String receiverMobile;
    private String receiverName;
    private String receiverPhone;
    private String receiverProvince;
    private String receiverStreet;
    private String receiverZip;
    private double refundAmount;
    private String refundRemark;
    /**
     * refundStatus is a raw int with no named constants in this class, and it reads 0 before it is
     * set.
     */
    private int refundStatus;
    private String sellerMemo;
    private int sellerUid;
    private int sentTs;
    private int status;

    /**
     * goldDiscountValue, goldValue and taxFee are grouped apart from the other fields, and their
     * accessors come first with the getter before the setter. They behave like every other
     * property.
     */
    private double goldDiscountValue;
    private double goldValue;


    private double taxFee;

    public double getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(double taxFee) {
        this.taxFee = taxFee;
    }

    public double getGoldDiscountValue() {
        return goldDiscountValue;
    }

    public void setGoldDiscountValue(double goldDiscountValue) {
        this.goldDiscountValue = goldDiscountValue;
    }

    public double getGoldValue() {
        return goldValue;
    }

    public void setGoldValue(double goldValue) {
        this.goldValue = goldValue;
    }

    public void setAdjustFee(double adjustFee) {
         this.adjustFee = adjustFee;
     }
     public double getAdjustFee() {
         return adjustFee;
     }

    public void setBuyerEmail(String buyerEmail) {
         this.buyerEmail = buyerEmail;
     }
     public String getBuyerEmail() {
         return buyerEmail;
     }

    public void setBuyerMemo(String buyerMemo) {
         this.buyerMemo = buyerMemo;
     }
     public String getBuyerMemo() {
         return buyerMemo;
     }

    public void setBuyerNick(String buyerNick) {
         this.buyerNick = buyerNick;
     }
     public String getBuyerNick() {
         return buyerNick;
     }

    public void setCreateTs(long createTs) {
         this.createTs = createTs;
     }
     public long getCreateTs() {
         return createTs;
     }

    public void setDiscountFee(double discountFee) {
         this.discountFee = discountFee;
     }
     public double getDiscountFee() {
         return discountFee;
     }

    public void setModeName(String modeName) {
         this.modeName = modeName;
     }
     public String getModeName() {
         return modeName;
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

    public void setOrderMark(String orderMark) {
         this.orderMark = orderMark;
     }
     public String getOrderMark() {
         return orderMark;
     }

    /**
     * setOrders keeps the caller's list, so later adds or removes on that list show up through
     * getOrders. getOrders also hands out that same list, so any caller can change it.
     */
    public void setOrders(List<OrderInfoResultOrderOrders> orders) {
         this.orders = orders;
     }
     public List<OrderInfoResultOrderOrders> getOrders() {
         return orders;
     }

    public void setPayment(double payment) {
         this.payment = payment;
     }
     public double getPayment() {
         return payment;
     }

    public void setPaymentName(String paymentName) {
         this.paymentName = paymentName;
     }
     public String getPaymentName() {
         return paymentName;
     }

    public void setPaymentTs(int paymentTs) {
         this.paymentTs = paymentTs;
     }
     public int getPaymentTs() {
         return paymentTs;
     }

    public void setPaymentType(String paymentType) {
         this.paymentType = paymentType;
     }
     public String getPaymentType() {
         return paymentType;
     }

    public void setPaymentTypeId(int paymentTypeId) {
         this.paymentTypeId = paymentTypeId;
     }
     public int getPaymentTypeId() {
         return paymentTypeId;
     }

    public void setPostFee(double postFee) {
         this.postFee = postFee;
     }
     public double getPostFee() {
         return postFee;
     }

    public void setPrice(double price) {
         this.price = price;
     }
     public double getPrice() {
         return price;
     }

    public void setReceiverAddress(String receiverAddress) {
         this.receiverAddress = receiverAddress;
     }
     public String getReceiverAddress() {
         return receiverAddress;
     }

    public void setReceiverCity(String receiverCity) {
         this.receiverCity = receiverCity;
     }
     public String getReceiverCity() {
         return receiverCity;
     }

    public void setReceiverDistrict(String receiverDistrict) {
         this.receiverDistrict = receiverDistrict;
     }
     public String getReceiverDistrict() {
         return receiverDistrict;
     }

    public void setReceiverMobile(String receiverMobile) {
         this.receiverMobile = receiverMobile;
     }
     public String getReceiverMobile() {
         return receiverMobile;
     }

    public void setReceiverName(String receiverName) {
         this.receiverName = receiverName;
     }
     public String getReceiverName() {
         return receiverName;
     }

    public void setReceiverPhone(String receiverPhone) {
         this.receiverPhone = receiverPhone;
     }
     public String getReceiverPhone() {
         return receiverPhone;
     }

    public void setReceiverProvince(String receiverProvince) {
         this.receiverProvince = receiverProvince;
     }
     public String getReceiverProvince() {
         return receiverProvince;
     }

    public void setReceiverStreet(String receiverStreet) {
         this.receiverStreet = receiverStreet;
     }
     public String getReceiverStreet() {
         return receiverStreet;
     }

    public void setReceiverZip(String receiverZip) {
         this.receiverZip = receiverZip;
     }
     public String getReceiverZip() {
         return receiverZip;
     }

    public void setRefundAmount(double refundAmount) {
         this.refundAmount = refundAmount;
     }
     public double getRefundAmount() {
         return refundAmount;
     }

    public void setRefundRemark(String refundRemark) {
         this.refundRemark = refundRemark;
     }
     public String getRefundRemark() {
         return refundRemark;
     }

    public void setRefundStatus(int refundStatus) {
         this.refundStatus = refundStatus;
     }
     public int getRefundStatus() {
         return refundStatus;
     }

    public void setSellerMemo(String sellerMemo) {
         this.sellerMemo = sellerMemo;
     }
     public String getSellerMemo() {
         return sellerMemo;
     }

    public void setSellerUid(int sellerUid) {
         this.sellerUid = sellerUid;
     }
     public int getSellerUid() {
         return sellerUid;
     }

    public void setSentTs(int sentTs) {
         this.sentTs = sentTs;
     }
     public int getSentTs() {
         return sentTs;
     }

    public void setStatus(int status) {
         this.status = status;
     }
     public int getStatus() {
         return status;
     }

}
