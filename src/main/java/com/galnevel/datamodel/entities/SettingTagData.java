/*
 * Extends the shared base record with two on/off settings, communityActive and displayAds, and an
 * inmobiId string. All three are set after construction.
 */
package com.galnevel.datamodel.entities;

public class SettingTagData extends BaseDataModel {

	private boolean communityActive;
	private boolean displayAds;
	private String inmobiId;

	public SettingTagData(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setCommunityActive(boolean communityActive) {
		this.communityActive = communityActive;
	}

	public void setDisplayAds(boolean displayAds) {
		this.displayAds = displayAds;
	}

	public void setInmobiId(String inmobiId) {
		this.inmobiId = inmobiId;
	}
}
