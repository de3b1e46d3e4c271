// Stand-in for Google Maps Android API v2 BitmapDescriptor (Play services are not served by Maven Central): the hue of a default marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
