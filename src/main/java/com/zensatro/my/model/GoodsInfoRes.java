/*
 * Holds one product's details: prices, a GoodsInfoResDefaultSku, descriptions, GoodsInfoResInfo
 * entries, flags, picture URLs, counts, GoodsInfoResSkuItem attributes, the GoodsInfoResSkus list,
 * stock, weight, gold and tax values, and res with msg. Every accessor stores or returns the field
 * unchanged, so lists start null and numbers start at 0 until set.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoRes implements Serializable {
	/**
	 * Prices are doubles, so an amount such as 19.9 is held only approximately, and sums or
	 * comparisons of prices can show tiny rounding errors.
	 */
	private double costPrice;
	private GoodsInfoResDefaultSku defaultSku;
	private String descriptions;
	private List<GoodsInfoResInfo> info;
	private boolean isFavorite;
	private boolean isOpenSale;
	private boolean isfreeShipping;
	private double marketPrice;
	/**
	 * Nothing here keeps minSalePrice at or below maxSalePrice, or keeps either in line with the
	 * SalePrice inside defaultSku.
	 */
	private double maxSalePrice;
	private double minSalePrice;
	private List<String> pics;
	private String productName;
	private int productid;
	private int res;
	private int saleCounts;
	private String shortDescription;
	/**
	 * The field starts with a capital S while its accessors are getSkuItem and setSkuItem; it
	 * holds attribute entries kept apart from the skus list below.
	 */
	private List<GoodsInfoResSkuItem> SkuItem;
	private List<GoodsInfoResSkus> skus;
	/**
	 * stock is stored on its own and is never checked against the Stock value inside defaultSku.
	 */
	private int stock;
	private int vistiCounts;
	private double weight;
	/**
	 * Its accessors are isGoldDiscount and setGoldDiscount, so under JavaBeans naming the property
	 * is goldDiscount. The other flags use getIsFavorite-style accessors and so appear under names
	 * such as isFavorite.
	 */
	private boolean isGoldDiscount;
	//购买商品返回的金币数
	private double goldCount;
	//含税费
	private double taxFee ;
	private String msg;

	public boolean isGoldDiscount() {
		return isGoldDiscount;
	}

	public void setGoldDiscount(boolean goldDiscount) {
		isGoldDiscount = goldDiscount;
	}

	public double getGoldCount() {
		return goldCount;
	}

	public void setGoldCount(double goldCount) {
		this.goldCount = goldCount;
	}

	public double getTaxFee() {
		return taxFee;
	}

	public void setTaxFee(double taxFee) {
		this.taxFee = taxFee;
	}

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setCostPrice(double costPrice) {
		this.costPrice = costPrice;
	}
	public double getCostPrice() {
		return costPrice;
	}

	public void setDefaultSku(GoodsInfoResDefaultSku defaultSku) {
		this.defaultSku = defaultSku;
	}
	public GoodsInfoResDefaultSku getDefaultSku() {
		return defaultSku;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
	public String getDescriptions() {
		return descriptions;
	}

	public void setInfo(List<GoodsInfoResInfo> info) {
		this.info = info;
	}
	public List<GoodsInfoResInfo> getInfo() {
		return info;
	}

	public void setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	/**
	 * Booleans default to false, so an unset isFavorite, isOpenSale or isfreeShipping reads as
	 * false.
	 */
	public boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsOpenSale(boolean isOpenSale) {
		this.isOpenSale = isOpenSale;
	}
	public boolean getIsOpenSale() {
		return isOpenSale;
	}

	public void setIsfreeShipping(boolean isfreeShipping) {
		this.isfreeShipping = isfreeShipping;
	}
	public boolean getIsfreeShipping() {
		return isfreeShipping;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}
	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMaxSalePrice(double maxSalePrice) {
		this.maxSalePrice = maxSalePrice;
	}
	public double getMaxSalePrice() {
		return maxSalePrice;
	}

	public void setMinSalePrice(double minSalePrice) {
		this.minSalePrice = minSalePrice;
	}
	public double getMinSalePrice() {
		return minSalePrice;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}
	/**
	 * Returns the stored list itself, so a caller that modifies it changes this object's list; it
	 * is null until set.
	 */
	public List<String> getPics() {
		return pics;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductName() {
		return productName;
	}

	public void setProductid(int productid) {
		this.productid = productid;
	}
	public int getProductid() {
		return productid;
	}

	public void setRes(int res) {
		this.res = res;
	}
	public int getRes() {
		return res;
	}

	public void setSaleCounts(int saleCounts) {
		this.saleCounts = saleCounts;
	}
	public int getSaleCounts() {
		return saleCounts;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	public String getShortDescription() {
		return shortDescription;
	}

	public void setSkuItem(List<GoodsInfoResSkuItem> SkuItem) {
		this.SkuItem = SkuItem;
	}
	public List<GoodsInfoResSkuItem> getSkuItem() {
		return SkuItem;
	}

	public void setSkus(List<GoodsInfoResSkus> skus) {
		this.skus = skus;
	}
	public List<GoodsInfoResSkus> getSkus() {
		return skus;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}
	public int getStock() {
		return stock;
	}

	public void setVistiCounts(int vistiCounts) {
		this.vistiCounts = vistiCounts;
	}
	public int getVistiCounts() {
		return vistiCounts;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
	public double getWeight() {
		return weight;
	}

}
