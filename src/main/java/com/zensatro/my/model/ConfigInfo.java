/*
 * Wrapper holding one ConfigInfoResult in result; it stays null until setResult is called.
 */
package com.zensatro.my.model;

import java.io.Serializable;

public class ConfigInfo implements Serializable{

	private ConfigInfoResult result;
	public void setResult(ConfigInfoResult result) {
		this.result = result;
	}
	public ConfigInfoResult getResult() {
		return result;
	}

}
