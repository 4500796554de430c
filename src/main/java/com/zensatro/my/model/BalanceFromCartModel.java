/*
 * Carries a list of cart line items, reusing the CartInfoResultCartItemInfo type from the cart
 * result.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class BalanceFromCartModel implements Serializable {
	private List<CartInfoResultCartItemInfo> balanceList;

	public List<CartInfoResultCartItemInfo> getBalanceList() {
		return balanceList;
	}

	/**
	 * Keeps the list reference passed in, without copying or filtering it.
	 */
	public void setBalanceList(List<CartInfoResultCartItemInfo> balanceList) {
		this.balanceList = balanceList;
	}
}
