/*
 * Describes one form field of a generic page: its id, type, label, hint, required flag and, for
 * dropdowns, the choices as one comma-separated string.
 */
package com.galnevel.genericpage;

public class GenericPageField {

	private String id;
	/**
	 * The types number, date, time, datetime and dropdown select special rows in
	 * GenericPageFragment. Any other value becomes a free-text row.
	 */
	private String field_type;
	private String field_name;
	private String dropdown;
	private String hint;
	private boolean required;

	public void setId(String id) {
		this.id = id;
	}

	public void setField_type(String field_type) {
		this.field_type = field_type;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	public void setDropdown(String dropdown) {
		this.dropdown = dropdown;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getId() {
		return id;
	}

	public String getField_type() {
		return field_type;
	}

	public String getField_name() {
		return field_name;
	}

	public String getDropdown() {
		return dropdown;
	}

	public String getHint() {
		return hint;
	}

	public boolean isRequired() {
		return required;
	}
}
