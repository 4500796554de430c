/*
 * Holds one consumption record: four string fields and a double StartGold, each stored and
 * returned unchanged.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class BbbConsumption implements Serializable {
	/**
	 * Field names start with a capital letter, and each accessor puts get or set in front of that
	 * same name.
	 */
	private String Consumption;
	private String ConsumptionType;
	private double StartGold;
	/**
	 * TradeDate is kept as text and never parsed, so any date format passes through as is.
	 */
	private String TradeDate;
	private String UserName;
	public void setConsumption(String Consumption){
		this.Consumption = Consumption;
	}
	public String getConsumption() {
		return this.Consumption;
	}
	public void setConsumptionType(String ConsumptionType){
		this.ConsumptionType = ConsumptionType;
	}
	public String getConsumptionType() {
		return this.ConsumptionType;
	}
	/**
	 * StartGold is a double, so a value such as 0.1 is held as the nearest binary fraction.
	 */
	public void setStartGold(double StartGold){
		this.StartGold = StartGold;
	}
	public double getStartGold() {
		return this.StartGold;
	}
	public void setTradeDate(String TradeDate){
		this.TradeDate = TradeDate;
	}
	public String getTradeDate() {
		return this.TradeDate;
	}
	public void setUserName(String UserName){
		this.UserName = UserName;
	}
	public String getUserName() {
		return this.UserName;
	}
}
