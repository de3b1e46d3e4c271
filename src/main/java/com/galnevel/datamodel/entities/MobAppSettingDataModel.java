/*
 * Carries one mobile app's settings as a single mutable bean: branding and store links, welcome
 * and top-bar messages, login choices, home-screen behaviour, wallet and currency,
 * special-instruction and item fields, tracking, update prompts and layout ids. Every String field
 * starts non-null. Each is empty except catalog_layout_id, which starts as "1". Six flags start
 * true, so a new instance holds usable defaults before any setter runs. Each method only reads or
 * replaces one field, and setters store whatever they get, null included, over those defaults.
 */
package com.galnevel.datamodel.entities;

public class MobAppSettingDataModel {

	/**
	 * Because of the empty-string default, the getter returns "" rather than null until a setter
	 * replaces it. isEmpty() then marks a value that is unset or set blank.
	 */
	private String white_label = "";
	/**
	 * This flag is kept as text and is empty by default. The class never converts it to a boolean,
	 * so callers decide which strings count as on.
	 */
	private String isQRCodeLoyalty = "";
	private String galnevel_mobile = "";
	private boolean leaderBoard;
	private String galnevel_email = "";
	private boolean videoInterstitial;
	private String androidUrl = "";
	private String itunesUrl = "";
	private String sectionTopBarImage = "";
	private String welcome_msg = "";
	private String welcome_msg_heading = "";
	/**
	 * Another flag kept as text with an empty default. getIs_24_hours_timeformat returns the raw
	 * string unchanged.
	 */
	private String is_24_hours_timeformat = "";
	private String facebook_page = "";
	/**
	 * The layout number starts at 1 rather than 0, so an instance that never receives a layout
	 * still names one.
	 */
	private int layout_id = 1;
	/**
	 * This flag and five others (galnevelLogin, phone, email, andFilter, showLoginSection) read
	 * true until set. Every other boolean field here starts false.
	 */
	private boolean socialLogin = true;
	private boolean galnevelLogin = true;
	private boolean phone = true;
	private boolean email = true;
	private boolean autoPlay;
	private boolean autoScrollHomeImage;
	private boolean facebookCheckin;
	private String topbar_msg = "";
	private String topbar_msg_img = "";
	private String disable_message = "";
	private boolean andFilter = true;
	private String mobapp_id = "";
	private boolean specialInstuctionMandatory;
	private String specialInstructionLabel = "";
	private String specialInstructionHint = "";
	private boolean showLoginSection = true;
	/**
	 * The conversion setting is kept as a string. No number parsing or rate check happens in this
	 * class.
	 */
	private String walletPointsConversion = "";
	private boolean buyWalletPoints;
	private boolean wallet;
	private String currencyCode = "";
	private String itemSIField = "";
	private String itemSIFieldHint = "";
	private boolean originalPriceVisible;
	/**
	 * The interval is a plain int and is 0 until set. This class fixes no unit for it and does not
	 * tie it to the tracking flag.
	 */
	private int trackingInterval;
	private boolean tracking;
	/**
	 * Paired with update_msg. The flag and the message text are separate fields and can be set
	 * independently of each other.
	 */
	private boolean update_required;
	private String update_msg = "";
	private String one_link = "";
	private String segmentio_key = "";
	private String default_segmentio_key = "";
	/**
	 * Unlike layout_id, this layout id is a String whose default is the text "1". Comparisons
	 * therefore need equals on strings, not an int test.
	 */
	private String catalog_layout_id = "1";
	/**
	 * The explicit false matches the boolean default. isaddress_last and setIsaddress_last are the
	 * accessors that read and write this field.
	 */
	private boolean address_last = false;
	private boolean topSectionButton;

	public String getWhite_label() {
		return white_label;
	}

	public void setWhite_label(String white_label) {
		this.white_label = white_label;
	}

	public String getIsQRCodeLoyalty() {
		return isQRCodeLoyalty;
	}

	public void setIsQRCodeLoyalty(String isQRCodeLoyalty) {
		this.isQRCodeLoyalty = isQRCodeLoyalty;
	}

	public String getGalnevel_mobile() {
		return galnevel_mobile;
	}

	public void setGalnevel_mobile(String galnevel_mobile) {
		this.galnevel_mobile = galnevel_mobile;
	}

	public void setLeaderBoard(boolean leaderBoard) {
		this.leaderBoard = leaderBoard;
	}

	public boolean isLeaderBoard() {
		return leaderBoard;
	}

	public String getGalnevel_email() {
		return galnevel_email;
	}

	public void setGalnevel_email(String galnevel_email) {
		this.galnevel_email = galnevel_email;
	}

	public boolean isVideoInterstitial() {
		return videoInterstitial;
	}

	public void setVideoInterstitial(boolean videoInterstitial) {
		this.videoInterstitial = videoInterstitial;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}

	public String getItunesUrl() {
		return itunesUrl;
	}

	public void setItunesUrl(String itunesUrl) {
		this.itunesUrl = itunesUrl;
	}

	public String getSectionTopBarImage() {
		return sectionTopBarImage;
	}

	public void setSectionTopBarImage(String sectionTopBarImage) {
		this.sectionTopBarImage = sectionTopBarImage;
	}

	public String getWelcome_msg() {
		return welcome_msg;
	}

	public void setWelcome_msg(String welcome_msg) {
		this.welcome_msg = welcome_msg;
	}

	public String getWelcome_msg_heading() {
		return welcome_msg_heading;
	}

	public void setWelcome_msg_heading(String welcome_msg_heading) {
		this.welcome_msg_heading = welcome_msg_heading;
	}

	public String getIs_24_hours_timeformat() {
		return is_24_hours_timeformat;
	}

	public void setIs_24_hours_timeformat(String is_24_hours_timeformat) {
		this.is_24_hours_timeformat = is_24_hours_timeformat;
	}

	public void setFacebook_page(String facebook_page) {
		this.facebook_page = facebook_page;
	}

	public int getLayout_id() {
		return layout_id;
	}

	public void setLayout_id(int layout_id) {
		this.layout_id = layout_id;
	}

	public boolean isSocialLogin() {
		return socialLogin;
	}

	public void setSocialLogin(boolean socialLogin) {
		this.socialLogin = socialLogin;
	}

	public boolean isGalnevelLogin() {
		return galnevelLogin;
	}

	public void setGalnevelLogin(boolean galnevelLogin) {
		this.galnevelLogin = galnevelLogin;
	}

	public boolean isPhone() {
		return phone;
	}

	public void setPhone(boolean phone) {
		this.phone = phone;
	}

	public void setEmail(boolean email) {
		this.email = email;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isAutoScrollHomeImage() {
		return autoScrollHomeImage;
	}

	public void setAutoScrollHomeImage(boolean autoScrollHomeImage) {
		this.autoScrollHomeImage = autoScrollHomeImage;
	}

	public boolean isFacebookCheckin() {
		return facebookCheckin;
	}

	public void setFacebookCheckin(boolean facebookCheckin) {
		this.facebookCheckin = facebookCheckin;
	}

	public void setTopbar_msg(String topbar_msg) {
		this.topbar_msg = topbar_msg;
	}

	public void setTopbar_msg_img(String topbar_msg_img) {
		this.topbar_msg_img = topbar_msg_img;
	}

	public String getDisable_message() {
		return disable_message;
	}

	public void setDisable_message(String disable_message) {
		this.disable_message = disable_message;
	}

	public boolean isAndFilter() {
		return andFilter;
	}

	public void setAndFilter(boolean andFilter) {
		this.andFilter = andFilter;
	}

	public void setMobapp_id(String mobapp_id) {
		this.mobapp_id = mobapp_id;
	}

	public void setSpecialInstuctionMandatory(boolean specialInstuctionMandatory) {
		this.specialInstuctionMandatory = specialInstuctionMandatory;
	}

	public void setSpecialInstructionLabel(String specialInstructionLabel) {
		this.specialInstructionLabel = specialInstructionLabel;
	}

	public void setSpecialInstructionHint(String specialInstructionHint) {
		this.specialInstructionHint = specialInstructionHint;
	}

	public boolean isShowLoginSection() {
		return showLoginSection;
	}

	public void setShowLoginSection(boolean showLoginSection) {
		this.showLoginSection = showLoginSection;
	}

	public void setWalletPointsConversion(String walletPointsConversion) {
		this.walletPointsConversion = walletPointsConversion;
	}

	public void setBuyWalletPoints(boolean buyWalletPoints) {
		this.buyWalletPoints = buyWalletPoints;
	}

	public boolean isWallet() {
		return wallet;
	}

	public void setWallet(boolean wallet) {
		this.wallet = wallet;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getItemSIField() {
		return itemSIField;
	}

	public void setItemSIField(String itemSIField) {
		this.itemSIField = itemSIField;
	}

	public String getItemSIFieldHint() {
		return itemSIFieldHint;
	}

	public void setItemSIFieldHint(String itemSIFieldHint) {
		this.itemSIFieldHint = itemSIFieldHint;
	}

	public boolean isOriginalPriceVisible() {
		return originalPriceVisible;
	}

	public void setOriginalPriceVisible(boolean originalPriceVisible) {
		this.originalPriceVisible = originalPriceVisible;
	}

	public void setTrackingInterval(int trackingInterval) {
		this.trackingInterval = trackingInterval;
	}

	public void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	public boolean isUpdate_required() {
		return update_required;
	}

	public void setUpdate_required(boolean update_required) {
		this.update_required = update_required;
	}

	public String getUpdate_msg() {
		return update_msg;
	}

	public void setUpdate_msg(String update_msg) {
		this.update_msg = update_msg;
	}

	public void setOne_link(String one_link) {
		this.one_link = one_link;
	}

	public void setSegmentio_key(String segmentio_key) {
		this.segmentio_key = segmentio_key;
	}

	public void setDefault_segmentio_key(String default_segmentio_key) {
		this.default_segmentio_key = default_segmentio_key;
	}

	public String getCatalog_layout_id() {
		return catalog_layout_id;
	}

	public void setCatalog_layout_id(String catalog_layout_id) {
		this.catalog_layout_id = catalog_layout_id;
	}

	public boolean isaddress_last() {
		return address_last;
	}

	public void setIsaddress_last(boolean address_last) {
		this.address_last = address_last;
	}

	/**
	 * No setter in this class acts on topSectionButton, so through these methods it reads false.
	 */
	public boolean isTopSectionButton() {
		return topSectionButton;
	}
}
