package com.galnevel.entities.menu;

/**
 * App, tab, option type and location of the older menu cart; they name its saved preference key.
 */
public class CartInfo {

	private static CartInfo cartInfo = null;

	private String appId = "";
	private String appTabId = "";
	private String optionType = "";
	private String locationId = "";

	private CartInfo() {
	}

	public static synchronized CartInfo getInstance() {
		if (cartInfo == null)
			cartInfo = new CartInfo();
		return cartInfo;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppTabId() {
		return appTabId;
	}

	public String getOptionType() {
		return optionType;
	}

	public String getLocationId() {
		return locationId;
	}
}
