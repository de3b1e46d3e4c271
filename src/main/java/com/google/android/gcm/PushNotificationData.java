/*
 * Holds the identifiers carried by a push message as plain strings, each set through its own
 * setter; of the five fields only apptab_id has a getter.
 */
package com.google.android.gcm;

public class PushNotificationData {

	private String apptab_id;
	private String tab_id;
	private String id;
	private String mobapp_id;
	private String model_class;

	public String getApptab_id() {
		return apptab_id;
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public void setTab_id(String tab_id) {
		this.tab_id = tab_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMobapp_id(String mobapp_id) {
		this.mobapp_id = mobapp_id;
	}

	public void setModel_class(String model_class) {
		this.model_class = model_class;
	}
}
