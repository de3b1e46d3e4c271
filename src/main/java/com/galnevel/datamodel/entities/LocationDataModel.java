/*
 * Holds one location's address, contact, coordinates, country, currency, properties, messages,
 * categories, catalogs, alerts, loyalty and reservation lists, and ships it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor walk the same fields in the
 * same order: the four base values, the strings, the Location, the sort order, three objects
 * through Java serialization, then the lists through writeList and readList. getDistanceFromCurLoc
 * reads the user's position from the UserLocationManager singleton on each call and measures from
 * it to the stored Location.
 */
package com.galnevel.datamodel.entities;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.locationservices.UserLocationManager;

import java.util.ArrayList;

public class LocationDataModel extends BaseDataModel implements Parcelable, ITypeData {

	private String apptab_id;
	private String name;
	private String branch;
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String zipcode;
	private String phone;
	private String email;
	/**
	 * Kept as the String it is set to; nothing here parses it or uses it in distance checks.
	 */
	private String threshouldRadius;
	/**
	 * Text copies of the coordinates; getDistanceFromCurLoc ignores these and uses
	 * distanceFromCurLoc instead.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Despite the name, this is a Location point for this place; the distance itself is computed
	 * on demand in getDistanceFromCurLoc.
	 */
	private Location distanceFromCurLoc;
	private int sortOrder;
	private CountryDataModel countryDataModel;
	private CurrencyDataModel currencyDataModel;
	private LocationPropertyDataModel locationPropertyDataModel;
	/**
	 * These first three lists start empty, so their getters return non-null until a setter passes
	 * null.
	 */
	private ArrayList<LocationMessage> locationMessages = new ArrayList<LocationMessage>();
	private ArrayList<LocationTaxDataModel> locationCategories = new ArrayList<LocationTaxDataModel>();
	private ArrayList<CatalogDataModel> catalogDataModels = new ArrayList<CatalogDataModel>();
	private String isEnable;
	/**
	 * These three lists start null on a constructed instance, unlike the ones above, so callers of
	 * getLoyalitydatas and getReservationDatas must check for null.
	 */
	private ArrayList<ProximityalertDataModel> proxyalertdatas;
	private ArrayList<LoyalityDataModel> loyalitydatas;
	private ArrayList<ReservationDataModel> reservationDatas;
	private String country_id;
	private String currency;

	public LocationDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public String getApptab_id() {
		return apptab_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getBranch() {
		return branch;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddress2() {
		return address2;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setThreshouldRadius(String threshouldRadius) {
		this.threshouldRadius = threshouldRadius;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setDistanceFromCurLoc(Location distanceFromCurLoc) {
		this.distanceFromCurLoc = distanceFromCurLoc;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setCountryDataModel(CountryDataModel countryDataModel) {
		this.countryDataModel = countryDataModel;
	}

	public CountryDataModel getCountryDataModel() {
		return countryDataModel;
	}

	public void setCurrencyDataModel(CurrencyDataModel currencyDataModel) {
		this.currencyDataModel = currencyDataModel;
	}

	public CurrencyDataModel getCurrencyDataModel() {
		return currencyDataModel;
	}

	public void setLocationPropertyDataModel(LocationPropertyDataModel locationPropertyDataModel) {
		this.locationPropertyDataModel = locationPropertyDataModel;
	}

	public LocationPropertyDataModel getLocationPropertyDataModel() {
		return locationPropertyDataModel;
	}

	public void setLocationMessages(ArrayList<LocationMessage> locationMessages) {
		this.locationMessages = locationMessages;
	}

	public ArrayList<LocationMessage> getLocationMessages() {
		return locationMessages;
	}

	public void setLocationCategories(ArrayList<LocationTaxDataModel> locationCategories) {
		this.locationCategories = locationCategories;
	}

	public ArrayList<LocationTaxDataModel> getLocationCategories() {
		return locationCategories;
	}

	public void setCatalogDataModels(ArrayList<CatalogDataModel> catalogDataModels) {
		this.catalogDataModels = catalogDataModels;
	}

	public ArrayList<CatalogDataModel> getCatalogDataModels() {
		return catalogDataModels;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setProxyalertdatas(ArrayList<ProximityalertDataModel> proxyalertdatas) {
		this.proxyalertdatas = proxyalertdatas;
	}

	public void setLoyalitydatas(ArrayList<LoyalityDataModel> loyalitydatas) {
		this.loyalitydatas = loyalitydatas;
	}

	public ArrayList<LoyalityDataModel> getLoyalitydatas() {
		return loyalitydatas;
	}

	public void setReservationDatas(ArrayList<ReservationDataModel> reservationDatas) {
		this.reservationDatas = reservationDatas;
	}

	public ArrayList<ReservationDataModel> getReservationDatas() {
		return reservationDatas;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	// Metres from the user's current location; unknown positions sort last.
	public double getDistanceFromCurLoc() {
		// The user position is fetched on every call, so the value changes as that position
		// updates; nothing is cached.
		Location current = UserLocationManager.getInstance().getUserCurrentlocation();
		if (current == null || distanceFromCurLoc == null)
			return Double.MAX_VALUE;
		// distanceTo gives metres as a float, which is widened here to double; callers showing the
		// value should check for Double.MAX_VALUE first.
		return current.distanceTo(distanceFromCurLoc);
	}

	@Override
	public int getType() {
		// Returns 0 like the other ITypeData models in this package, so it cannot tell a location
		// from an event.
		return 0;
	}

	/**
	 * Reads back in exactly the order writeToParcel writes; any change to one method must be
	 * mirrored in the other, or every later field is misread.
	 */
	protected LocationDataModel(Parcel in) {
		// Arguments are evaluated left to right, so id, mobapp_id, created and modified come off
		// the parcel in the order they were written.
		super(in.readInt(), in.readInt(), in.readString(), in.readString());
		apptab_id = in.readString();
		name = in.readString();
		branch = in.readString();
		address1 = in.readString();
		address2 = in.readString();
		city = in.readString();
		state = in.readString();
		zipcode = in.readString();
		phone = in.readString();
		email = in.readString();
		threshouldRadius = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		// Location's own class loader resolves the Parcelable class that writeParcelable stored.
		distanceFromCurLoc = in.readParcelable(Location.class.getClassLoader());
		sortOrder = in.readInt();
		// These three objects travel by Java serialization, so CountryDataModel, CurrencyDataModel
		// and LocationPropertyDataModel, plus everything they hold such as the timing list, must
		// stay Serializable.
		countryDataModel = (CountryDataModel) in.readSerializable();
		currencyDataModel = (CurrencyDataModel) in.readSerializable();
		locationPropertyDataModel = (LocationPropertyDataModel) in.readSerializable();
		// Each list is created before readList fills it, so after unparcelling every list field is
		// non-null, including the three that start null on a constructed instance.
		locationMessages = new ArrayList<LocationMessage>();
		// The element class loader lets the parcel rebuild list items of that type.
		in.readList(locationMessages, LocationMessage.class.getClassLoader());
		locationCategories = new ArrayList<LocationTaxDataModel>();
		in.readList(locationCategories, LocationTaxDataModel.class.getClassLoader());
		catalogDataModels = new ArrayList<CatalogDataModel>();
		in.readList(catalogDataModels, CatalogDataModel.class.getClassLoader());
		isEnable = in.readString();
		proxyalertdatas = new ArrayList<ProximityalertDataModel>();
		in.readList(proxyalertdatas, ProximityalertDataModel.class.getClassLoader());
		loyalitydatas = new ArrayList<LoyalityDataModel>();
		in.readList(loyalitydatas, LoyalityDataModel.class.getClassLoader());
		reservationDatas = new ArrayList<ReservationDataModel>();
		in.readList(reservationDatas, ReservationDataModel.class.getClassLoader());
		country_id = in.readString();
		currency = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base values are written first through their getters to match the super call at the head
		// of the Parcel constructor.
		dest.writeInt(getId());
		dest.writeInt(getMobapp_id());
		dest.writeString(getCreated());
		dest.writeString(getModified());
		dest.writeString(apptab_id);
		dest.writeString(name);
		dest.writeString(branch);
		dest.writeString(address1);
		dest.writeString(address2);
		dest.writeString(city);
		dest.writeString(state);
		dest.writeString(zipcode);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(threshouldRadius);
		dest.writeString(latitude);
		dest.writeString(longitude);
		// flags is passed on so the nested Location sees the same write context.
		dest.writeParcelable(distanceFromCurLoc, flags);
		dest.writeInt(sortOrder);
		dest.writeSerializable(countryDataModel);
		dest.writeSerializable(currencyDataModel);
		dest.writeSerializable(locationPropertyDataModel);
		// writeList writes each element by its runtime type, so every list element must be
		// something Parcel can write, such as a Serializable or Parcelable object.
		dest.writeList(locationMessages);
		dest.writeList(locationCategories);
		dest.writeList(catalogDataModels);
		dest.writeString(isEnable);
		dest.writeList(proxyalertdatas);
		dest.writeList(loyalitydatas);
		dest.writeList(reservationDatas);
		dest.writeString(country_id);
		dest.writeString(currency);
	}

	/**
	 * The framework finds this field by the name CREATOR to rebuild locations, and newArray gives
	 * typed arrays when locations are parcelled as an array.
	 */
	public static final Parcelable.Creator<LocationDataModel> CREATOR = new Parcelable.Creator<LocationDataModel>() {
		@Override
		public LocationDataModel createFromParcel(Parcel in) {
			return new LocationDataModel(in);
		}

		@Override
		public LocationDataModel[] newArray(int size) {
			return new LocationDataModel[size];
		}
	};
}
