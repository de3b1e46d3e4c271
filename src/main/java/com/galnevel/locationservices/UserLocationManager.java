/*
 * One shared instance registers itself with the system location service and keeps the newest
 * Location it sees. A fix arrives either pushed through onLocationChanged or pulled from the
 * providers' last known fixes. updateLocation must run first, because it is what sets
 * mLocationManager. Until then updateWithNewLocation and getUserCurrentlocation return the stored
 * value, which is null at start, and removeLocationListener does nothing.
 */
package com.galnevel.locationservices;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Keeps the user's latest location from the enabled providers.
 */
public class UserLocationManager implements LocationListener {

	private static UserLocationManager sUserLocationManager;

	private LocationManager mLocationManager;
	private Location mCurrentLocation;

	private UserLocationManager() {
	}

	public static UserLocationManager getInstance() {
		if (sUserLocationManager == null)
			sUserLocationManager = new UserLocationManager();
		return sUserLocationManager;
	}

	/**
	 * Listens to the enabled providers (GPS only when useGps) and takes the last known location.
	 * Without the location permission nothing is requested.
	 */
	public void updateLocation(Activity activity, boolean useGps) {
		mLocationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : mLocationManager.getProviders(true)) {
				// Each provider delivers updates at most every 60 seconds and only after 50 metres
				// of movement, with this object as the listener.
				if (useGps || !provider.equals(LocationManager.GPS_PROVIDER))
					mLocationManager.requestLocationUpdates(provider, 60000, 50, this);
			}
		} catch (SecurityException e) {
			Log.e("UserLocationManager", "" + e.getMessage());
		}
		// Seeds mCurrentLocation right away from last known fixes instead of waiting for the first
		// callback.
		updateWithNewLocation();
	}

	/**
	 * The newest of the current location and the providers' last known ones.
	 */
	public Location updateWithNewLocation() {
		if (mLocationManager != null) {
			try {
				for (String provider : mLocationManager.getProviders(true)) {
					Location location = mLocationManager.getLastKnownLocation(provider);
					// Keeps whichever fix has the latest timestamp, so an older last known fix
					// never replaces a newer one. For example, fixes at times 100 and 250 leave
					// the one at 250.
					if (location != null && (mCurrentLocation == null || location.getTime() > mCurrentLocation.getTime()))
						mCurrentLocation = location;
				}
			} catch (SecurityException e) {
				Log.e("UserLocationManager", "" + e.getMessage());
			}
		}
		return mCurrentLocation;
	}

	public Location getUserCurrentlocation() {
		return mCurrentLocation;
	}

	public void removeLocationListener() {
		if (mLocationManager != null)
			mLocationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Callbacks replace the stored fix with no time check, whichever provider reports.
		mCurrentLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
