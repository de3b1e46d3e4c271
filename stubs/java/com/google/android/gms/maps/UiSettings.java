// Stand-in for Google Maps Android API v2 UiSettings (Play services are not served by Maven Central): keeps the settings it is given.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean zoomControlsEnabled;
	private boolean zoomGesturesEnabled;
	private boolean compassEnabled;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}
}
