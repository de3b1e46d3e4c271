/*
 * Keeps process-wide settings as mutable public static fields that any class reads and writes
 * directly. They have no persistence, so they return to the defaults below whenever the process
 * restarts. None is volatile or synchronised, so a write on one thread isn't guaranteed to be seen
 * on another.
 */
package com.galnevel.utilities;

import android.graphics.drawable.Drawable;

import com.galnevel.bigdataapi.IBigDataAPIObserver;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.entities.ActivityDataModel;

/**
 * App-wide settings. SplashScreen sets APP_ID, APP_PREFS and APP_NAME; the app data sets the rest.
 */
public class AppConstants {

	/**
	 * Sent as mobapp_id with the store login requests and the photo upload; it stays empty until
	 * assigned.
	 */
	public static String APP_ID = "";
	/**
	 * StorageManager.getSharedPrefs uses this as the prefs file name, so changing it after prefs
	 * were read points later reads at another file.
	 */
	public static String APP_PREFS = "AppData_";
	public static String APP_NAME = "";
	public static String APPTAB_ID = "";
	public static String FEATURE_ID = "";
	public static String USER_ID = "";
	public static int APP_CATEGORY = 0;
	public static short IsQrCodeEnble = 0;
	public static ViewType LAYOUT_TYPE = ViewType.BOTTOM_SLIDER_FIX;

	// Separates time ranges in CatalogTimingUtility; it is used as a regex, so it must not be a
	// special character.
	public static String SEPARATOR = "#";
	public static String VIDEOS = "/videos/";

	public static String GALNEVEL_MOBILE = "";
	public static String GALNEVEL_EMAIL = "";
	public static String ANDROID_URL = "";
	public static String ITUNES_URL = "";
	public static String WELCOME_MESSAGE = "";
	public static String WELCOME_MESSAGE_TITLE = "";
	public static String facebook_link = "";
	public static String topBarMessage = "";
	public static String topBarMessageImg = "";
	public static String sSelectedCatalogID = "";
	public static String sSelectedCatalogTabID = "";

	public static Drawable appIconResourceID = null;
	/**
	 * Both stay null until assigned, so readers must check before use.
	 */
	public static ActivityDataModel activityData = null;
	public static IBigDataAPIObserver iBigDataAPIObserver = null;

	public static boolean isCustomized = false;
	public static boolean isPreviewApp = false;
	public static boolean isPasswordlessPreviewApp = false;
	public static boolean isWedding = false;
	public static boolean isexpress = false;
	/**
	 * Crash reports start enabled; every other flag in this class starts false.
	 */
	public static boolean isCrashReportsEnabled = true;
	public static boolean isVersionChange = false;
	public static boolean isSingleLocation = false;
	public static boolean isStoreSection = false;
	public static boolean isSingleCatalogOption = false;
	public static boolean isFirstOrderDiscountFromLogin = false;
	public static boolean IS_DO_NOT_SHOW_GALNEVEL_LOGO = false;

	public static boolean sIsFromGCM = false;
	public static boolean sIsFromGCMIntent = false;
	public static boolean sIsAutoPlayMusic = false;
	public static boolean sIsAutoScrollHomeImages = false;
	public static boolean sIsFacebookCheckin = false;
	public static boolean sIsAndFilter = false;
	public static boolean sIsBlackberryApp = false;
	public static boolean sIsVideoInterstitial = false;
	public static boolean sIsShowSectionTopBarImageOnAllScreens = false;
	public static boolean sIsShowGIFSplash = false;
	public static boolean sIs24HoursFormat = false;
}
