// Stand-in for Google Maps Android API v2 OnMapReadyCallback (Play services are not served by Maven Central): told the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
