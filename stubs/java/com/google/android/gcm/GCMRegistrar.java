// Stand-in for the GCM client library's GCMRegistrar (gcm.jar is not served by Maven Central): no push service here, register makes a local token and hands it to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * Checks nothing; the GCM library throws when the device cannot run GCM.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * Checks nothing; the library throws IllegalStateException for a missing permission or
	 * receiver.
	 */
	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		String regId = "local-" + UUID.randomUUID();
		setRegistrationId(context, regId);
		context.startService(new Intent(GCMBaseIntentService.REGISTRATION)
				.setClassName(context, context.getPackageName() + ".GCMIntentService")
				.putExtra("registration_id", regId));
	}

	public static String getRegistrationId(Context context) {
		return getPrefs(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		getPrefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPrefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPrefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
