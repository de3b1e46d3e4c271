/*
 * Holds a currency's id, symbol and code; it is Serializable so LocationDataModel can write it
 * into a Parcel with writeSerializable.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class CurrencyDataModel implements Serializable {

	private int id;
	private String symbol;
	private String code;

	public void setId(int id) {
		this.id = id;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
