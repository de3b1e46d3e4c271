/*
 * Holds one location's tax record, with a tax id, the location id, tax, VAT and discount, all as
 * unparsed strings. It is Serializable, so standard Java serialization can write it out whole.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class LocationTaxDataModel implements Serializable {

	private String taxId;
	private String locationID;
	private String tax;
	private String vat;
	private String discount;

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	public String getTaxId() {
		return taxId;
	}

	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public void setVat(String vat) {
		this.vat = vat;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscount() {
		return discount;
	}
}
