/*
 * Holds a product's default SKU: AllMemberPrices as a string, a MemberPrices list, cost and sale
 * prices, ProductId, the SKU and SkuId strings, a SkuItems list, three stock ints and Weight.
 * Every field has a plain getter and setter with no checks.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoResDefaultSku implements Serializable {
	/**
	 * AllMemberPrices is a single string kept beside the MemberPrices list; nothing here keeps the
	 * two in step.
	 */
	private String AllMemberPrices;
	private double CostPrice;
	private List<MemberPrices> MemberPrices;
	private int ProductId;
	private String SKU;
	private double SalePrice;
	private String SkuId;
	private List<SkuItems> SkuItems;
	/**
	 * Stock, StoreStock and WarningStock are separate unchecked ints; nothing here compares them
	 * or keeps them non-negative.
	 */
	private int Stock;
	private int StoreStock;
	private int WarningStock;
	private double Weight;

	public String getAllMemberPrices() {
		return AllMemberPrices;
	}
	/**
	 * The parameter is lower case while the field starts upper case, so the assignment reaches the
	 * field without this.
	 */
	public void setAllMemberPrices(String allMemberPrices) {
		AllMemberPrices = allMemberPrices;
	}
	public void setCostPrice(double CostPrice) {
		this.CostPrice = CostPrice;
	}
	public double getCostPrice() {
		return CostPrice;
	}

	public void setMemberPrices(List<MemberPrices> MemberPrices) {
		this.MemberPrices = MemberPrices;
	}
	public List<MemberPrices> getMemberPrices() {
		return MemberPrices;
	}

	public void setProductId(int ProductId) {
		this.ProductId = ProductId;
	}
	public int getProductId() {
		return ProductId;
	}

	public void setSKU(String SKU) {
		this.SKU = SKU;
	}
	public String getSKU() {
		return SKU;
	}

	public void setSalePrice(double SalePrice) {
		this.SalePrice = SalePrice;
	}
	public double getSalePrice() {
		return SalePrice;
	}

	public void setSkuId(String SkuId) {
		this.SkuId = SkuId;
	}
	public String getSkuId() {
		return SkuId;
	}

	public void setSkuItems(List<SkuItems> SkuItems) {
		this.SkuItems = SkuItems;
	}
	public List<SkuItems> getSkuItems() {
		return SkuItems;
	}

	public void setStock(int Stock) {
		this.Stock = Stock;
	}
	public int getStock() {
		return Stock;
	}

	public void setStoreStock(int StoreStock) {
		this.StoreStock = StoreStock;
	}
	public int getStoreStock() {
		return StoreStock;
	}

	public void setWarningStock(int WarningStock) {
		this.WarningStock = WarningStock;
	}
	public int getWarningStock() {
		return WarningStock;
	}

	public void setWeight(double Weight) {
		this.Weight = Weight;
	}
	public double getWeight() {
		return Weight;
	}

}
