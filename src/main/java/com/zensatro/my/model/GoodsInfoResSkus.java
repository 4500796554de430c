/*
 * Holds the data of one SKU entry in a mutable serializable bean: prices, stock counts, weight, a
 * product id, two string identifiers and two nested lists. Each value is read and written through
 * a plain getter and setter pair with no checks or conversion.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoResSkus implements Serializable{

	private double CostPrice;
	/**
	 * The field has the same name as its element type. Java keeps variable and type names apart,
	 * so List<MemberPrices> still resolves to the class.
	 */
	private List<MemberPrices> MemberPrices;
	private int ProductId;
	private String SKU;
	private double SalePrice;
	private String SkuId;
	private List<SkuItems> SkuItems;
	/**
	 * Stock, StoreStock and WarningStock are separate ints that read 0 until set, and nothing here
	 * relates them to one another.
	 */
	private int Stock;
	private int StoreStock;
	private int WarningStock;
	private double Weight;
	public void setCostPrice(double CostPrice) {
		this.CostPrice = CostPrice;
	}
	public double getCostPrice() {
		return CostPrice;
	}
	
	/**
	 * Stores the list reference as given, so later changes the caller makes to that list show
	 * through getMemberPrices.
	 */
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
