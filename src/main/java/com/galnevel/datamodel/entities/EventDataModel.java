/*
 * Carries one event's title, dates, place, contact, ticket and image details, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same fields in the same order, starting with the four base values, and CREATOR connects that
 * constructor to the framework. The nested country goes through Java serialization rather than as
 * a Parcelable.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class EventDataModel extends BaseDataModel implements Parcelable, ITypeData {

	private String title;
	private String description;
	private String startDate;
	private String endDate;
	private String city;
	private String country_id;
	private String venue;
	private String ticketURL;
	private String latitude;
	private String longitude;
	private String phoneNo;
	private String img;
	private String imgThumb;
	private int sortOrder;
	private int timezone;
	/**
	 * Starts as an empty instance, so getCountryData returns non-null until setCountryData is
	 * given null; after unparcelling it holds whatever readSerializable returns.
	 */
	private CountryDataModel countryData = new CountryDataModel();

	public EventDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getVenue() {
		return venue;
	}

	public void setTicketURL(String ticketURL) {
		this.ticketURL = ticketURL;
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

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}

	public int getTimezone() {
		return timezone;
	}

	public void setCountryData(CountryDataModel countryData) {
		this.countryData = countryData;
	}

	public CountryDataModel getCountryData() {
		return countryData;
	}

	@Override
	public int getType() {
		// Returns 0, the same value every ITypeData class shown here returns, so getType alone
		// cannot tell an event from a location or home tab.
		return 0;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field on one side without the other shifts every later read and corrupts the object.
	 */
	protected EventDataModel(Parcel in) {
		// Java evaluates the super arguments left to right, so id, mobapp_id, created and modified
		// come off the parcel in the order they were written.
		super(in.readInt(), in.readInt(), in.readString(), in.readString());
		title = in.readString();
		description = in.readString();
		startDate = in.readString();
		endDate = in.readString();
		city = in.readString();
		country_id = in.readString();
		venue = in.readString();
		ticketURL = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		phoneNo = in.readString();
		img = in.readString();
		imgThumb = in.readString();
		sortOrder = in.readInt();
		timezone = in.readInt();
		countryData = (CountryDataModel) in.readSerializable();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields go first through their getters, matching the super call that opens the
		// Parcel constructor.
		dest.writeInt(getId());
		dest.writeInt(getMobapp_id());
		dest.writeString(getCreated());
		dest.writeString(getModified());
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(city);
		dest.writeString(country_id);
		dest.writeString(venue);
		dest.writeString(ticketURL);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(phoneNo);
		dest.writeString(img);
		dest.writeString(imgThumb);
		dest.writeInt(sortOrder);
		dest.writeInt(timezone);
		// writeSerializable requires CountryDataModel to stay Serializable, and it stores the
		// object as Java serialized bytes inside the parcel.
		dest.writeSerializable(countryData);
	}

	/**
	 * Android looks this field up by the name CREATOR to rebuild events from a Parcel, and
	 * newArray supplies typed arrays when events are parcelled as an array.
	 */
	public static final Parcelable.Creator<EventDataModel> CREATOR = new Parcelable.Creator<EventDataModel>() {
		@Override
		public EventDataModel createFromParcel(Parcel in) {
			return new EventDataModel(in);
		}

		@Override
		public EventDataModel[] newArray(int size) {
			return new EventDataModel[size];
		}
	};

	public String getTicketURL() {
		return ticketURL;
	}

	public String getPhoneNo() {
		return phoneNo;
	}
}
