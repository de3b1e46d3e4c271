package com.galnevel.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class StorageManager {

	private static StorageManager sStorageManager;

	private Context mContext;

	private StorageManager() {
	}

	public static StorageManager getInstance() {
		if (sStorageManager == null)
			sStorageManager = new StorageManager();
		return sStorageManager;
	}

	/**
	 * The prefs file of the current app (AppConstants.APP_PREFS).
	 */
	public SharedPreferences getSharedPrefs(Context context) {
		mContext = context.getApplicationContext();
		return context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * The app's cache folder on external storage, or internal storage when external is unavailable; getSharedPrefs must have run once before.
	 */
	public File getAppCatchDir() {
		File dir = mContext.getExternalCacheDir();
		if (dir == null)
			dir = mContext.getCacheDir();
		dir.mkdirs();
		return dir;
	}
}
