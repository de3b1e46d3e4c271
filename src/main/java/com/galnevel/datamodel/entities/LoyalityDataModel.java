/*
 * Describes a punch-style loyalty card: its name, promotional text, secret codes for punching and
 * redemption, the punch target and the punches recorded, a gift message, validity strings, a
 * multi-use flag and a sort order. It is Serializable and holds one LoyalitiesLocationDataModel.
 * That type is also Serializable, so the location link is written out with the card.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class LoyalityDataModel implements Serializable {

	private int id;
	private String apptab_id;
	private String name_of_card;
	private String promotional_text;
	private String secret_code;
	private String secret_code_redemption;
	private int no_of_punches;
	/**
	 * Recorded punches are a plain int. This class does not bound them by no_of_punches or keep
	 * them from going below zero.
	 */
	private int record_punches;
	private String gift_message;
	/**
	 * Both validity bounds are text, not dates. Nothing here parses them or checks that valid_from
	 * comes before valid_thru.
	 */
	private String valid_from;
	private String valid_thru;
	private boolean multi_use;
	private int sortOrder;
	/**
	 * A single location link, not a list. Each call to setLocloyalitysmodel replaces the earlier
	 * link.
	 */
	private LoyalitiesLocationDataModel locloyalitysmodel;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public void setName_of_card(String name_of_card) {
		this.name_of_card = name_of_card;
	}

	public String getName_of_card() {
		return name_of_card;
	}

	public void setPromotional_text(String promotional_text) {
		this.promotional_text = promotional_text;
	}

	public String getPromotional_text() {
		return promotional_text;
	}

	public void setSecret_code(String secret_code) {
		this.secret_code = secret_code;
	}

	public String getSecret_code() {
		return secret_code;
	}

	public void setSecret_code_redemption(String secret_code_redemption) {
		this.secret_code_redemption = secret_code_redemption;
	}

	public String getSecret_code_redemption() {
		return secret_code_redemption;
	}

	public void setNo_of_punches(int no_of_punches) {
		this.no_of_punches = no_of_punches;
	}

	public int getNo_of_punches() {
		return no_of_punches;
	}

	public void setRecord_punches(int record_punches) {
		this.record_punches = record_punches;
	}

	public int getRecord_punches() {
		return record_punches;
	}

	public void setGift_message(String gift_message) {
		this.gift_message = gift_message;
	}

	public String getGift_message() {
		return gift_message;
	}

	public void setValid_from(String valid_from) {
		this.valid_from = valid_from;
	}

	public void setValid_thru(String valid_thru) {
		this.valid_thru = valid_thru;
	}

	public String getValid_thru() {
		return valid_thru;
	}

	public void setMulti_use(boolean multi_use) {
		this.multi_use = multi_use;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setLocloyalitysmodel(LoyalitiesLocationDataModel locloyalitysmodel) {
		this.locloyalitysmodel = locloyalitysmodel;
	}
}
