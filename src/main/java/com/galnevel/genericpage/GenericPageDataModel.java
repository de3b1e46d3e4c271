/*
 * Holds a generic page's settings as built from the tab's JSON: ids, the amount as text, whether
 * pay-now is shown, the button label, its ordered form fields and its currency.
 */
package com.galnevel.genericpage;

import com.galnevel.datamodel.entities.CurrencyDataModel;

import java.util.ArrayList;

public class GenericPageDataModel {

	private String id;
	private String apptab_id;
	/**
	 * The amount is kept as a string. GenericPageFragment shows it right after the currency symbol
	 * and posts it unchanged to the charge endpoint.
	 */
	private String amount;
	private boolean hasNowPay;
	private String button_name;
	/**
	 * Fields appear on the form in this list's order. A null list makes the fragment show a
	 * no-content dialog instead of a form.
	 */
	private ArrayList<GenericPageField> genericPageFields;
	private CurrencyDataModel currencyDataModel;

	public void setId(String id) {
		this.id = id;
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setHasNowPay(boolean hasNowPay) {
		this.hasNowPay = hasNowPay;
	}

	public void setButton_name(String button_name) {
		this.button_name = button_name;
	}

	public void setGenericPageFields(ArrayList<GenericPageField> genericPageFields) {
		this.genericPageFields = genericPageFields;
	}

	public void setCurrencyDataModel(CurrencyDataModel currencyDataModel) {
		this.currencyDataModel = currencyDataModel;
	}

	public String getId() {
		return id;
	}

	public String getAmount() {
		return amount;
	}

	public boolean isHasNowPay() {
		return hasNowPay;
	}

	public String getButton_name() {
		return button_name;
	}

	public ArrayList<GenericPageField> getGenericPageFields() {
		return genericPageFields;
	}

	public CurrencyDataModel getCurrencyDataModel() {
		return currencyDataModel;
	}
}
