/*
 * Describes one cart line item: product and SKU identifiers, a name, prices, quantities, stock,
 * weight, promotion details, a gold flag and count, and three thumbnail URLs. Every field is
 * stored as given and the class does no arithmetic. subTotal is not computed from memberPrice and
 * quantity, and quantity is not checked against stock. BalanceFromCartModel reuses this type for
 * its list.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class CartInfoResultCartItemInfo implements Serializable {
	/**
	 * goldCount is a double paired with the isGoldDiscount flag; the flag is not derived from the
	 * count being nonzero.
	 */
	private double goldCount;
	private boolean isGoldDiscount;
	private boolean isSendGift;
	private boolean isfreeShipping;
	private double memberPrice;
	private String name;
	private int productId;
	private String promoteType;
	private int promotionId;
	private String promotionName;
	/**
	 * quantity, shippQuantity and stock are three independent ints; for example, quantity 3,
	 * shippQuantity 2 and stock 1 can all be set at once.
	 */
	private int quantity;
	private int shippQuantity;
	/**
	 * sku, skuContent and skuID are separate strings, and no link between them is kept or checked.
	 */
	private String sku;
	private String skuContent;
	private String skuID;
	private int stock;
	/**
	 * subTotal and taxFee are stored values, not totals worked out from the other fields.
	 */
	private double subTotal;
	private double taxFee;
	/**
	 * The three thumbnail fields differ only in their numeric suffix and are kept as plain
	 * strings, unchecked.
	 */
	private String thumbnailUrl100;
	private String thumbnailUrl40;
	private String thumbnailUrl60;
	private double weight;
	public void setGoldCount(double goldCount){
		this.goldCount = goldCount;
	}
	public double getGoldCount() {
		return this.goldCount;
	}
	public void setIsGoldDiscount(boolean isGoldDiscount){
		this.isGoldDiscount = isGoldDiscount;
	}
	public boolean getIsGoldDiscount() {
		return this.isGoldDiscount;
	}
	public void setIsSendGift(boolean isSendGift){
		this.isSendGift = isSendGift;
	}
	public boolean getIsSendGift() {
		return this.isSendGift;
	}
	/**
	 * The field is spelled isfreeShipping with a lowercase f, so the accessors are
	 * setIsfreeShipping and getIsfreeShipping.
	 */
	public void setIsfreeShipping(boolean isfreeShipping){
		this.isfreeShipping = isfreeShipping;
	}
	public boolean getIsfreeShipping() {
		return this.isfreeShipping;
	}
	public void setMemberPrice(double memberPrice){
		this.memberPrice = memberPrice;
	}
	public double getMemberPrice() {
		return this.memberPrice;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getName() {
		return this.name;
	}
	public void setProductId(int productId){
		this.productId = productId;
	}
	public int getProductId() {
		return this.productId;
	}
	public void setPromoteType(String promoteType){
		this.promoteType = promoteType;
	}
	public String getPromoteType() {
		return this.promoteType;
	}
	public void setPromotionId(int promotionId){
		this.promotionId = promotionId;
	}
	public int getPromotionId() {
		return this.promotionId;
	}
	public void setPromotionName(String promotionName){
		this.promotionName = promotionName;
	}
	public String getPromotionName() {
		return this.promotionName;
	}
	public void setQuantity(int quantity){
		this.quantity = quantity;
	}
	public int getQuantity() {
		return this.quantity;
	}
	public void setShippQuantity(int shippQuantity){
		this.shippQuantity = shippQuantity;
	}
	public int getShippQuantity() {
		return this.shippQuantity;
	}
	public void setSku(String sku){
		this.sku = sku;
	}
	public String getSku() {
		return this.sku;
	}
	public void setSkuContent(String skuContent){
		this.skuContent = skuContent;
	}
	public String getSkuContent() {
		return this.skuContent;
	}
	public void setSkuID(String skuID){
		this.skuID = skuID;
	}
	public String getSkuID() {
		return this.skuID;
	}
	public void setStock(int stock){
		this.stock = stock;
	}
	public int getStock() {
		return this.stock;
	}
	public void setSubTotal(double subTotal){
		this.subTotal = subTotal;
	}
	public double getSubTotal() {
		return this.subTotal;
	}
	public void setTaxFee(double taxFee){
		this.taxFee = taxFee;
	}
	public double getTaxFee() {
		return this.taxFee;
	}
	public void setThumbnailUrl100(String thumbnailUrl100){
		this.thumbnailUrl100 = thumbnailUrl100;
	}
	public String getThumbnailUrl100() {
		return this.thumbnailUrl100;
	}
	public void setThumbnailUrl40(String thumbnailUrl40){
		this.thumbnailUrl40 = thumbnailUrl40;
	}
	public String getThumbnailUrl40() {
		return this.thumbnailUrl40;
	}
	public void setThumbnailUrl60(String thumbnailUrl60){
		this.thumbnailUrl60 = thumbnailUrl60;
	}
	public String getThumbnailUrl60() {
		return this.thumbnailUrl60;
	}
	public void setWeight(double weight){
		this.weight = weight;
	}
	public double getWeight() {
		return this.weight;
	}
}
