/*
 * Holds one cart result: the line items, a gift list, amount and weight totals, points, a record
 * count, and four promotion slots for free freight, reduction, gift and times point. Each slot is
 * a boolean flag with an id and a name, and the reduction slot also has an amount. The class never
 * checks that a flag agrees with its id or name. Nothing is computed here: totals, counts and
 * flags hold only what was set.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class CartInfoResult implements Serializable {
	private String msg;
	/**
	 * amount and totalAmount are separate fields; neither is worked out from the other or from the
	 * items' subTotal values.
	 */
	private double amount;
	private List<CartInfoResultCartItemInfo> cartItemInfo;
	/**
	 * When unset, promotion ids read 0 and names read null, the same as a promotion set to id 0
	 * with no name.
	 */
	private int freightFreePromotionId;
	private String freightFreePromotionName;
	private List<CartInfoResultGiftInfo> giftInfo;
	/**
	 * Boolean fields carry an is prefix, so their accessors are setIsX and getIsX rather than isX.
	 */
	private boolean isFreightFree;
	private boolean isOpenSale;
	private boolean isReduced;
	private boolean isSendGift;
	private boolean isSendTimesPoint;
	private int point;
	/**
	 * recordCount is set on its own and is not tied to cartItemInfo.size().
	 */
	private int recordCount;
	/**
	 * Only the reduction slot has an amount field; the freight, gift and times-point slots have
	 * just a flag, an id and a name.
	 */
	private double reducedPromotionAmount;
	private int reducedPromotionId;
	private String reducedPromotionName;
	private int res;
	private int sendGiftPromotionId;
	private String sendGiftPromotionName;
	private int sentTimesPointPromotionId;
	private String sentTimesPointPromotionName;
	/**
	 * timesPoint is a double while point is an int, so the two values are held in different
	 * numeric types.
	 */
	private double timesPoint;
	private double totalAmount;
	/**
	 * weight and totalWeight are independent doubles; neither is summed from the item weights
	 * here.
	 */
	private double totalWeight;
	private double weight;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setAmount(double amount){
		this.amount = amount;
	}
	public double getAmount() {
		return this.amount;
	}
	/**
	 * The list is kept by reference, so items the caller adds to it later also appear through
	 * getCartItemInfo.
	 */
	public void setCartItemInfo(List<CartInfoResultCartItemInfo> cartItemInfo){
		this.cartItemInfo = cartItemInfo;
	}
	public List<CartInfoResultCartItemInfo> getCartItemInfo() {
		return this.cartItemInfo;
	}
	public void setFreightFreePromotionId(int freightFreePromotionId){
		this.freightFreePromotionId = freightFreePromotionId;
	}
	public int getFreightFreePromotionId() {
		return this.freightFreePromotionId;
	}
	public void setFreightFreePromotionName(String freightFreePromotionName){
		this.freightFreePromotionName = freightFreePromotionName;
	}
	public String getFreightFreePromotionName() {
		return this.freightFreePromotionName;
	}
	/**
	 * The gift list holds CartInfoResultGiftInfo objects, which declare no fields.
	 */
	public void setGiftInfo(List<CartInfoResultGiftInfo> giftInfo){
		this.giftInfo = giftInfo;
	}
	public List<CartInfoResultGiftInfo> getGiftInfo() {
		return this.giftInfo;
	}
	public void setIsFreightFree(boolean isFreightFree){
		this.isFreightFree = isFreightFree;
	}
	public boolean getIsFreightFree() {
		return this.isFreightFree;
	}
	public void setIsOpenSale(boolean isOpenSale){
		this.isOpenSale = isOpenSale;
	}
	public boolean getIsOpenSale() {
		return this.isOpenSale;
	}
	public void setIsReduced(boolean isReduced){
		this.isReduced = isReduced;
	}
	public boolean getIsReduced() {
		return this.isReduced;
	}
	public void setIsSendGift(boolean isSendGift){
		this.isSendGift = isSendGift;
	}
	public boolean getIsSendGift() {
		return this.isSendGift;
	}
	public void setIsSendTimesPoint(boolean isSendTimesPoint){
		this.isSendTimesPoint = isSendTimesPoint;
	}
	public boolean getIsSendTimesPoint() {
		return this.isSendTimesPoint;
	}
	public void setPoint(int point){
		this.point = point;
	}
	public int getPoint() {
		return this.point;
	}
	public void setRecordCount(int recordCount){
		this.recordCount = recordCount;
	}
	public int getRecordCount() {
		return this.recordCount;
	}
	public void setReducedPromotionAmount(double reducedPromotionAmount){
		this.reducedPromotionAmount = reducedPromotionAmount;
	}
	public double getReducedPromotionAmount() {
		return this.reducedPromotionAmount;
	}
	public void setReducedPromotionId(int reducedPromotionId){
		this.reducedPromotionId = reducedPromotionId;
	}
	public int getReducedPromotionId() {
		return this.reducedPromotionId;
	}
	public void setReducedPromotionName(String reducedPromotionName){
		this.reducedPromotionName = reducedPromotionName;
	}
	public String getReducedPromotionName() {
		return this.reducedPromotionName;
	}
	public void setRes(int res){
		this.res = res;
	}
	public int getRes() {
		return this.res;
	}
	public void setSendGiftPromotionId(int sendGiftPromotionId){
		this.sendGiftPromotionId = sendGiftPromotionId;
	}
	public int getSendGiftPromotionId() {
		return this.sendGiftPromotionId;
	}
	public void setSendGiftPromotionName(String sendGiftPromotionName){
		this.sendGiftPromotionName = sendGiftPromotionName;
	}
	public String getSendGiftPromotionName() {
		return this.sendGiftPromotionName;
	}
	/**
	 * These accessors use the field name sentTimesPoint while the flag is isSendTimesPoint, so
	 * callers must use each name exactly as written.
	 */
	public void setSentTimesPointPromotionId(int sentTimesPointPromotionId){
		this.sentTimesPointPromotionId = sentTimesPointPromotionId;
	}
	public int getSentTimesPointPromotionId() {
		return this.sentTimesPointPromotionId;
	}
	public void setSentTimesPointPromotionName(String sentTimesPointPromotionName){
		this.sentTimesPointPromotionName = sentTimesPointPromotionName;
	}
	public String getSentTimesPointPromotionName() {
		return this.sentTimesPointPromotionName;
	}
	public void setTimesPoint(double timesPoint){
		this.timesPoint = timesPoint;
	}
	public double getTimesPoint() {
		return this.timesPoint;
	}
	public void setTotalAmount(double totalAmount){
		this.totalAmount = totalAmount;
	}
	public double getTotalAmount() {
		return this.totalAmount;
	}
	public void setTotalWeight(double totalWeight){
		this.totalWeight = totalWeight;
	}
	public double getTotalWeight() {
		return this.totalWeight;
	}
	public void setWeight(double weight){
		this.weight = weight;
	}
	public double getWeight() {
		return this.weight;
	}
}
