// Stand-in for Google Maps Android API v2 MapsInitializer (Play services are not served by Maven Central): the stand-in maps need no set-up.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer {

	private MapsInitializer() {
	}

	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
