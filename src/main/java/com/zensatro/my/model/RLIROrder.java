/*
 * Holds one order within a list reply: buyer data, money amounts, timestamps, payment choice, the
 * receiver's postal fields, refund data and a list of RLIROOrders line entries. It is a mutable
 * JavaBean whose setters store values unchanged and whose getters return them, with no validation
 * or derived fields. RLIResult keeps a list of these, and each one keeps its own line list, giving
 * a two-level tree. Unset primitives read 0 or 0.0 and unset objects read null.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

/**
 * It is close to OrderInfoResultOrder but not the same. It has itemStatus, lacks the two gold
 * fields and stores createTs as an int instead of a long, so converting between the two types
 * needs care with those fields.
 */
public class RLIROrder implements Serializable{
    private double adjustFee;
    private String buyerEmail;
    private String buyerMemo;
    private String buyerNick;
    /**
     * createTs is an int here, which caps it at 2147483647. A long read from
     * OrderInfoResultOrder.getCreateTs must be cast down to fit, and the cast drops the high bits
     * of larger values.
     */
    private int createTs;
    /**
     * The money fields (adjustFee, discountFee, payment, postFee, price, refundAmount, taxFee) are
     * doubles and are never recomputed from one another here. Setting price changes neither
     * payment nor any fee.
     */
    private double discountFee;
    private String modeName;
    private int nums;
    private String oid;
    private String orderMark;
    /**
     * setOrders stores the given list reference, so the caller and this object share one list. A
     * null argument stays null.
     */
    private List<RLIROOrders> orders;
    private double payment;
    private String paymentName;
    private int paymentTs;
    private String paymentType;
    /**
     * paymentTypeId and the paymentType text are separate fields, with no check that they agree.
     */
    private int paymentTypeId;
    private double postFee;
    private double price;
    /**
     * receiverAddress is independent of the province, city, district, street and zip fields, so
     * updating one does not update the others.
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
    private int refundStatus;
    private String sellerMemo;
    private int sellerUid;
    private int sentTs;
    /**
     * status at the order level and itemStatus below it are separate ints, and each RLIROOrders
     * entry has its own itemStatus as well. None is derived from another.
     */
    private int status;
    private int itemStatus;
    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    /**
     * taxFee is declared after the itemStatus accessors, away from the other fields, but its
     * accessors at the end work the same as the rest.
     */
    private double taxFee;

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

    /**
     * Takes an int, so a caller holding a long timestamp must narrow it first. For example,
     * 2147483648 becomes -2147483648 after an (int) cast.
     */
    public void setCreateTs(int createTs) {
         this.createTs = createTs;
     }
     public int getCreateTs() {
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
     * The list is not copied, so adding an entry to it after this call changes what getOrders
     * returns.
     */
    public void setOrders(List<RLIROOrders> orders) {
         this.orders = orders;
     }
     public List<RLIROOrders> getOrders() {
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

    public void setTaxFee(double taxFee) {
         this.taxFee = taxFee;
     }
     public double getTaxFee() {
         return taxFee;
     }

}
