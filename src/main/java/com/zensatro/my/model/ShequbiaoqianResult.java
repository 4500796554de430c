/*
 * Carries the Biaoqians list of BiaoqianInfos and an int res, with no totals field; the list stays
 * null until setBiaoqians is called.
 */
package com.zensatro.my.model;

import java.util.List;

/**
 * 社区标签Result
 * 
 *
 */
public class ShequbiaoqianResult {
	private List<BiaoqianInfos> Biaoqians;
	private int res;

	public void setRes(int res) {
		this.res = res;
	}

	public int getRes() {
		return res;
	}

	public void setBiaoqians(List<BiaoqianInfos> Biaoqians) {
		this.Biaoqians = Biaoqians;
	}

	public List<BiaoqianInfos> getBiaoqians() {
		return Biaoqians;
	}
}
