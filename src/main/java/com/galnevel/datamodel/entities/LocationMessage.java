/*
 * Holds one message attached to a location, with its type, and maps that type onto a catalog order
 * option.
 */
package com.galnevel.datamodel.entities;

import android.content.Context;

import com.galnevel.sections.catalognew.CatalogController;

import java.io.Serializable;

public class LocationMessage implements Serializable {

	private int id;
	private String location_id;
	private String message;
	private String message_type;
	private String modified;

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	// message_type uses the order type codes (1 pickup, 2 delivery, 3 dine in) or their names.
	public CatalogController.OptionType getMessageOptionType(Context context) {
		// Spaces, underscores and hyphens are stripped first, so "Dine In", "dine_in" and
		// "dine-in" all end up matching "dinein"; null becomes "" and falls through to null.
		String type = message_type == null ? "" : message_type.replaceAll("[ _-]", "");
		if (type.equals("1") || type.equalsIgnoreCase("pickup"))
			return CatalogController.OptionType.PICKUP;
		if (type.equals("2") || type.equalsIgnoreCase("delivery"))
			return CatalogController.OptionType.DELIVERY;
		if (type.equals("3") || type.equalsIgnoreCase("dinein"))
			return CatalogController.OptionType.DINE_IN;
		// Any other value, such as "4" or "takeaway", gives null, so callers must handle a missing
		// option.
		return null;
	}
}
