/*
 * Catalog record of an app tab. All its ids are strings, and it implements Serializable directly
 * instead of extending BaseDataModel. Only the apptab id and the catalog id can be read back.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class CatalogDataModel implements Serializable {

	private String id;
	private String apptab_id;
	private String mobapp_id;
	private String location_id;
	private String catalog_id;

	public void setId(String id) {
		this.id = id;
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public String getApptab_id() {
		return apptab_id;
	}

	public void setMobapp_id(String mobapp_id) {
		this.mobapp_id = mobapp_id;
	}

	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	public void setCatalog_id(String catalog_id) {
		this.catalog_id = catalog_id;
	}

	public String getCatalog_id() {
		return catalog_id;
	}
}
