/*
 * Bundles one event with a default and a selected color string and a start-event flag, and makes
 * the whole set Parcelable so it can be passed in Bundles or Intents.
 */
package com.galnevel.sections.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnevel.datamodel.entities.EventDataModel;

public class WeekViewEventManager implements Parcelable {

    private String    defaultColor;
    private String    selectedColor;
    private EventDataModel eventDataModel;
    private boolean isStartEvent;

    public WeekViewEventManager() {
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String backgroundColor) {
        this.selectedColor = backgroundColor;
    }

    public EventDataModel getEventDataModel() {
        return eventDataModel;
    }

    public void setEventDataModel(EventDataModel eventDataModel) {
        this.eventDataModel = eventDataModel;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(String defaultColor) {
        this.defaultColor = defaultColor;
    }

    public boolean isStartEvent() {
        return isStartEvent;
    }

    public void setStartEvent(boolean isStartEvent) {
        this.isStartEvent = isStartEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, a byte, then the
     * event; changing one side without the other misreads every later field.
     */
    public WeekViewEventManager(Parcel in) {
        this.defaultColor = in.readString();
        this.selectedColor = in.readString();
        this.isStartEvent = in.readByte() == 1;
        // The event is read with EventDataModel's class loader so its own Creator can be found.
        this.eventDataModel = in.readParcelable(EventDataModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.defaultColor);
        dest.writeString(this.selectedColor);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reading constructor
        // treats only 1 as true.
        dest.writeByte((byte) (this.isStartEvent ? 1 : 0));
        dest.writeParcelable(this.eventDataModel, flags);
    }

    public static final Creator<WeekViewEventManager> CREATOR = new Creator<WeekViewEventManager>() {
        @Override
        public WeekViewEventManager createFromParcel(Parcel source) {
            return new WeekViewEventManager(source);
        }

        @Override
        public WeekViewEventManager[] newArray(int size) {
            return new WeekViewEventManager[size];
        }
    };
}
