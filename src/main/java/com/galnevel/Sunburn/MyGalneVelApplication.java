/*
 * Sets up process-wide services when the app starts: it registers the application context with the
 * database provider, creates one shared Volley request queue, and installs a crash handler. When
 * crash reports are enabled, device and build details are captured once at startup. After a crash
 * they are combined with memory, network, location and a stored release version into a text
 * report, which is written to private storage and offered for sending by email before the process
 * exits. The class also keeps references to a few activities, a push payload and a bundle, and
 * stores cart, location and delivery-address choices in shared preferences. doGET and doPOST
 * validate foreground requests, attach an optional progress dialog, and queue string or JSON
 * requests on the shared queue, returning a handle that can cancel them.
 */
package com.galnevel.Sunburn;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gcm.PushNotificationData;
import com.galnevel.datamodel.ObjectSerializer;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartInfo;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.preview.PreviewAppListSelectionActvity;
import com.galnevel.preview.PreviewAppSelectionActvity;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.ConnectionUtility;
import com.galnevel.utilities.sfCallback;
import com.galnevel.utilities.volley.CustomJSONObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MyGalneVelApplication extends Application {
	/**
	 * Set in onCreate so that static code, such as getRequestQueue, can reach the running
	 * application without being given a context.
	 */
	private static MyGalneVelApplication sInstance;
	/**
	 * Static so the static doGET and doPOST helpers can use it. doStringRequest and doJSONRequest
	 * read this field directly rather than through getRequestQueue, so while it is null their
	 * requests are built but never queued.
	 */
	private static RequestQueue requestQueue;
	/**
	 * Set by outside code through the setters below; the crash handler finishes this activity and
	 * the list-selection one before exiting.
	 */
	private PreviewAppSelectionActvity _previewAppSelectionActivity;
	private HolderActivity _holderActivity;
	private PreviewAppListSelectionActvity _previewAppListSelectionActvity;
	private static Activity currentActivity;
	private PushNotificationData pushNotificationData;
	private Bundle bundle;

	/**
	 * These device and build fields are filled only by getDeviceInfo, which runs only when crash
	 * reports are enabled; otherwise createInformationString prints each string as "null" and Time
	 * as 0.
	 */
	private String FilePath;
	private String PackageName;
	private String versionName;
	private String AndroidVersion;
	private String PhoneModel;
	private String Board;
	private String Brand;
	private String Device;
	private String Display;
	private String FingerPrint;
	private String Host;
	private String ID;
	private String Model;
	private String Product;
	private String Tags;
	private long Time;
	private String Type;
	private String User;

	@Override
	public void onCreate() {
		super.onCreate();
		// Recorded first, before anything that might call getInstance during the rest of startup.
		sInstance = this;
		// The database provider gets its context before the crash handler is installed, because
		// that handler closes the database on every uncaught exception.
		DBProvider.setApplicationContext(getApplicationContext());
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		appInitialization();
	}

	/**
	 * Falls back to creating the queue from the stored instance if onCreate has not yet created
	 * it.
	 */
	public static final RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(MyGalneVelApplication.getInstance());
		}
		return requestQueue;
	}

	private void appInitialization() {

		// Device details are collected only when reports are on, but the handler below is
		// installed in either case, so crashes always end with the database closed and the process
		// exited.
		if (AppConstants.isCrashReportsEnabled)
			getDeviceInfo(getApplicationContext());

		Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler);
	};

	/**
	 * Free space on the data partition is the available block count times the block size. For
	 * example, 250,000 blocks of 4096 bytes give 1,024,000,000 bytes. Both factors are long, so
	 * the product does not overflow int.
	 */
	public long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * Same calculation as above, using the total block count, so the result is the partition's
	 * full size in bytes.
	 */
	public long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * Copies package and Build values into fields once, so the crash report can print them without
	 * querying them again. If the package lookup fails, the exception is printed and every field
	 * stays unset, because the lookup comes first.
	 */
	void getDeviceInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			PackageName = pi.packageName;
			FilePath = context.getFilesDir().getAbsolutePath();
			PhoneModel = android.os.Build.MODEL;
			AndroidVersion = android.os.Build.VERSION.RELEASE;

			Board = android.os.Build.BOARD;
			Brand = android.os.Build.BRAND;
			Device = android.os.Build.DEVICE;
			Display = android.os.Build.DISPLAY;
			FingerPrint = android.os.Build.FINGERPRINT;
			Host = android.os.Build.HOST;
			ID = android.os.Build.ID;
			Model = android.os.Build.MODEL;
			Product = android.os.Build.PRODUCT;
			Tags = android.os.Build.TAGS;
			Time = android.os.Build.TIME;
			Type = android.os.Build.TYPE;
			User = android.os.Build.USER;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the default handler for every thread. It never passes the exception on to a
	 * previous handler, and always ends with System.exit(0) after its report and cleanup steps.
	 */
	private Thread.UncaughtExceptionHandler unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread t, Throwable e) {

			if(AppConstants.isCrashReportsEnabled) {
				// The whole report step is inside its own try, so a failure while building, saving
				// or mailing the report is only printed, and shutdown below still runs.
				try {
					String report = "";
					Date CurDate = new Date();
					report += "Error Report collected on : " + CurDate.toString();
					report += "\n";
					report += "\n";
					report += "Informations :";
					report += "\n";
					report += "==============";
					report += "\n";
					report += "\n";
					report += createInformationString();
					report += "\n\n";
					report += "Stack : \n";
					report += "======= \n";

					// The primary trace is printed into an in-memory writer so it can be appended
					// to the report string.
					final Writer result = new StringWriter();
					final PrintWriter printWriter = new PrintWriter(result);
					e.printStackTrace(printWriter);
					String stacktrace = result.toString();
					report += stacktrace;
					report += "\n";
					report += "Cause : \n";
					report += "======= \n";

					// Walk the chain of causes and append the trace written for each one
					Throwable cause = e.getCause();
					while (cause != null) {
						// The writer keeps everything printed so far, so only the text after this
						// offset is new. For example, if the buffer holds 500 characters and the
						// cause prints 200 more, substring(500) adds just those 200.
						int start = result.toString().length();
						cause.printStackTrace(printWriter);
						report += result.toString().substring(start);
						cause = cause.getCause();
					}
					printWriter.close();
					report += "****  End of current Report ***";
					// The report is written to a file before the email chooser is launched.
					saveAsFile(report);
					sendErrorMail(getApplicationContext(), report);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			// These steps run whether or not reporting is enabled: print the trace, finish the two
			// preview activities if they are set, close the database, then end the process.
			e.printStackTrace();
			if (_previewAppSelectionActivity != null)
				_previewAppSelectionActivity.finish();
			if (_previewAppListSelectionActvity != null)
				_previewAppListSelectionActvity.finish();

			DBProvider.getDatabaseHandle().closeDB();
			System.exit(0);
		}
	};

	/**
	 * Builds one "label : value" line per item. Memory sizes are raw byte counts from the two
	 * StatFs helpers. Network type is the subtype name followed by the type name.
	 */
	public String createInformationString() {
		String returnVal = "";
		returnVal += ("Version : " + versionName);
		returnVal += ("\n");

		returnVal += ("Package : " + PackageName);
		returnVal += ("\n");

		returnVal += ("FilePath : " + FilePath);
		returnVal += ("\n");

		returnVal += ("Phone Model: " + PhoneModel);
		returnVal += ("\n");

		returnVal += ("Android Version : " + AndroidVersion);
		returnVal += ("\n");

		returnVal += ("Board : " + Board);
		returnVal += ("\n");

		returnVal += ("Brand : " + Brand);
		returnVal += ("\n");

		returnVal += ("Device : " + Device);
		returnVal += ("\n");

		returnVal += ("Display : " + Display);
		returnVal += ("\n");

		returnVal += ("Finger Print : " + FingerPrint);
		returnVal += ("\n");

		returnVal += ("Host : " + Host);
		returnVal += ("\n");

		returnVal += ("ID : " + ID);
		returnVal += ("\n");

		returnVal += ("Model : " + Model);
		returnVal += ("\n");

		returnVal += ("Product : " + Product);
		returnVal += ("\n");

		returnVal += ("Tags : " + Tags);
		returnVal += ("\n");

		returnVal += ("Time : " + Time);
		returnVal += ("\n");

		returnVal += ("Type : " + Type);
		returnVal += ("\n");

		returnVal += ("User : " + User);
		returnVal += ("\n");

		returnVal += ("Total Internal memory : " + getTotalInternalMemorySize());
		returnVal += ("\n");

		returnVal += ("Available Internal memory : " + getAvailableInternalMemorySize());
		returnVal += ("\n");

		String networkInfo = "";

		networkInfo += ConnectionUtility.getNetworkInfo(this).getSubtypeName() + " " + ConnectionUtility.getNetworkInfo(this).getTypeName();

		Location loc = UserLocationManager.getInstance().getUserCurrentlocation();
		String latitude = "", longitude = "";
		// Without a current location fix, both coordinates are reported as "0".
		if (loc != null) {
			latitude = loc.getLatitude() + "";
			longitude = loc.getLongitude() + "";
		} else {
			latitude = "0";
			longitude = "0";
		}

		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		// An empty string is reported when no release version has been stored.
		String release_version = myPref.getString("release_version", "");

		returnVal += ("Network Type :" + networkInfo);
		returnVal += ("\n");

		returnVal += ("Location : lat=" + latitude + ", long=" + longitude);
		returnVal += ("\n");

		returnVal += ("release_version:" + release_version);
		returnVal += ("\n");

		return returnVal;
	}

	/**
	 * Returns the instance recorded by onCreate.
	 */
	static MyGalneVelApplication getInstance() {
		if (sInstance == null) {
			sInstance = new MyGalneVelApplication();
		}
		return sInstance;
	}

	/**
	 * Builds an ACTION_SEND intent of type message/rfc822 with the report as body and a subject
	 * taken from APP_NAME. It wraps the intent in a chooser and fires it through an immutable
	 * PendingIntent, so an activity can be started from the application context.
	 */
	private void sendErrorMail(Context _context, String ErrorContent) {

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		String subject = AppConstants.APP_NAME + " app crash report";
		String body = "Crash Report\n\n";
		body += ErrorContent + "\n\n";

		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "crash-reports@mail.example" });
		sendIntent.putExtra(Intent.EXTRA_TEXT, body);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.setType("message/rfc822");

		int uniqueCode = 22;

		PendingIntent pendingIntent = PendingIntent.getActivity(_context, uniqueCode, Intent.createChooser(sendIntent, "Send Crash Report"), PendingIntent.FLAG_IMMUTABLE);

		// If the PendingIntent has been cancelled, send fails; the exception is only printed and
		// no email is offered.
		try {
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the report to the app's private files directory as "stack-N.stacktrace". N comes from
	 * nextInt(99999), so it ranges from 0 to 99998. Because MODE_PRIVATE overwrites, a repeated N
	 * replaces the earlier file. Any IOException is silently dropped.
	 */
	private void saveAsFile(String errorContent) {
		try {
			Random generator = new Random();
			int random = generator.nextInt(99999);
			String FileName = "stack-" + random + ".stacktrace";
			FileOutputStream trace = getApplicationContext().openFileOutput(FileName, Context.MODE_PRIVATE);
			trace.write(errorContent.getBytes());
			trace.close();
		} catch (IOException ioe) {
		}
	}

	public HolderActivity get_holderActivity() {
		return _holderActivity;
	}

	public PreviewAppSelectionActvity get_previewAppSelectionActivity() {
		return _previewAppSelectionActivity;
	}

	public void set_previewAppSelectionActivity(PreviewAppSelectionActvity _previewAppSelectionActivity) {
		this._previewAppSelectionActivity = _previewAppSelectionActivity;
	}

	public void set_holderActivity(HolderActivity _holderActivity) {
		this._holderActivity = _holderActivity;
	}

	/**
	 * The location id is written only when a location is given, so a null loc leaves the earlier
	 * id in place. The option name is always written, even when null. commit saves synchronously.
	 */
	public void setPrefrences(LocationDataModel loc, String optionName) {
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();

		if (loc != null)
			prefEditor.putInt("RECENTLY_SELECTED_LOCATION_ID", loc.getId());
		prefEditor.putString("OPTION_NAME", optionName);
		prefEditor.commit();
	}

	public void setLastSelectedDeliveryAddressPreference(String addressId) {
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();

		prefEditor.putString("DeliveryAddress", addressId);
		prefEditor.commit();
	}

	/**
	 * Returns "-1" when no delivery address has been stored.
	 */
	public String getLastSelectedDeliveryAddressPreference() {
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		return myPref.getString("DeliveryAddress", "-1");
	}

	/**
	 * Saves the serialized cart items under a key built from app id, tab id, option type and
	 * location id. For example, app 12, tab 3, option type 1 and location 7 give "CART_12_3_1_7".
	 * The key itself is stored under "CART" so clearCartFromPreference can find it later.
	 */
	public void setPrefrences() {
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();
		prefEditor.putString("CART_" + CartInfo.getInstance().getAppId() + "_" + CartInfo.getInstance().getAppTabId() + "_" + CartInfo.getInstance().getOptionType()
				+ "_" + CartInfo.getInstance().getLocationId(), ObjectSerializer.serialize(Cart.getInstance().getCartItems()));
		prefEditor.putString("CART", "CART_" + CartInfo.getInstance().getAppId() + "_" + CartInfo.getInstance().getAppTabId() + "_" + CartInfo.getInstance().getOptionType()
				+ "_" + CartInfo.getInstance().getLocationId());
		prefEditor.commit();
	}

	/**
	 * Looks up the last cart key saved by setPrefrences and overwrites that entry with a
	 * serialized empty list, leaving the "CART" pointer in place. If no key was ever saved, the
	 * default "" is used as the key.
	 */
	public void clearCartFromPreference() {
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();
		String cart = myPref.getString("CART", "");
		prefEditor.putString(cart, ObjectSerializer.serialize(new ArrayList<>()));
		prefEditor.commit();
	}

	public PreviewAppListSelectionActvity get_previewAppListSelectionActvity() {
		return _previewAppListSelectionActvity;
	}

	public void set_previewAppListSelectionActvity(PreviewAppListSelectionActvity _previewAppListSelectionActvity) {
		this._previewAppListSelectionActvity = _previewAppListSelectionActvity;
	}

	public PushNotificationData getPushNotificationData() {
		return pushNotificationData;
	}

	public void setPushNotificationData(PushNotificationData pushNotificationData) {
		this.pushNotificationData = pushNotificationData;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * A background request, flagged through extraRequestData, skips the null checks and gets no
	 * dialog. Any other request, including one with null extraRequestData, needs a non-null
	 * activity, url and callback. Form parameters come from extraRequestData's map. A JSON result
	 * type selects doJSONRequest; anything else, or no extra data, sends a string request.
	 */
	public static final SnapRequestWrapper doPOST(final Activity activity, final String url, final sfCallback callback, ExtraRequestData extraRequestData) throws NullPointerException {

		ProgressDialog dialog = null;
		boolean isDoInBackgound = false;
		if (extraRequestData != null && extraRequestData.isDoInBackground()) {
			isDoInBackgound = true;
		} else {
			if (activity == null) {
				throw new NullPointerException("com.galnevel.Sunburn.MyGalneVelApplication.doPOST :\nYou Can't Supply Null Refrence for activity to making a foreground request");
			}
			if (url == null) {
				throw new NullPointerException("com.galnevel.Sunburn.MyGalneVelApplication.doPOST :\nYou Can't Supply Null Refrence for url");
			}
			if (callback == null) {
				throw new NullPointerException("com.galnevel.Sunburn.MyGalneVelApplication.doPOST :\nYou Can't Supply Null Refrence for response callback");
			}
		}

		if (!isDoInBackgound) {
			// The dialog is only created here; it is shown later by addMarker once Volley marks
			// the request as queued.
			dialog = new ProgressDialog(activity);
			dialog.setCancelable(false);
			dialog.setMessage("please wait...");
		}

		Map<String, String> params = null;
		if (extraRequestData != null) {
			if (dialog != null) {
				// The custom message replaces the default one; a null message becomes the text
				// "null" through the string concatenation.
				dialog.setMessage("" + extraRequestData.getMessage());
			}
			params = extraRequestData.getParamMap();
		}

		Log.e("Volley requestURL", "" + url);
		Log.e("Volley RequestParams", "" + params);
		SnapRequestWrapper snapRequestWrapper;
		if (extraRequestData != null && extraRequestData.getResultType() == ExtraRequestData.ResultType.JSON) {
			Log.e("Volley requestType :", "POST JSON");
			snapRequestWrapper = doJSONRequest(Request.Method.POST, url, callback, params, dialog);
		} else {
			Log.e("Volley requestType :", "POST String");
			snapRequestWrapper = doStringRequest(Request.Method.POST, url, callback, params, dialog);
		}
		return snapRequestWrapper;
	}

	/**
	 * Same foreground and background rules as doPOST, but parameters are encoded into the URL by
	 * extraRequestData, and the request itself carries no parameter map.
	 */
	public static SnapRequestWrapper doGET(final Activity activity, String url, final sfCallback callback, ExtraRequestData extraRequestData) throws NullPointerException {

		ProgressDialog dialog = null;
		boolean isDoInBackgound = false;
		if (extraRequestData != null && extraRequestData.isDoInBackground()) {
			isDoInBackgound = true;
		} else {
			if (activity == null) {
				throw new NullPointerException("com.galnevel.Sunburn.MyGalneVelApplication.doGET :\nYou Can't Supply Null Refrence for activity for making a foreground request ");
			}
			if (url == null) {
				throw new NullPointerException("com.galnevel.Sunburn.MyGalneVelApplication.doGET :\nYou Can't Supply Null Refrence for url");
			}
			if (callback == null) {
				throw new NullPointerException("com.galnevel.Sunburn.MyGalneVelApplication.doGET :\nYou Can't Supply Null Refrence for response callback");
			}
		}

		if (!isDoInBackgound) {
			dialog = new ProgressDialog(activity);
			dialog.setCancelable(false);
			dialog.setMessage("please wait...");
		}

		if (extraRequestData != null) {
			if (!isDoInBackgound) {
				dialog.setMessage(extraRequestData.getMessage());
			}
			// The returned URL replaces the caller's URL for both the log line and the request.
			url = extraRequestData.getEncodedParamsWithThisURL(url);
		}

		Log.e("Volley equestURL :", "" + url);
		SnapRequestWrapper snapRequestWrapper;
		if (extraRequestData != null && extraRequestData.getResultType().equals(ExtraRequestData.ResultType.JSON)) {
			Log.e("Volley requestType :", "GET JSON");
			snapRequestWrapper = doJSONRequest(Request.Method.GET, url, callback, null, dialog);
		} else {
			Log.e("Volley requestType :", "GET String");
			snapRequestWrapper = doStringRequest(Request.Method.GET, url, callback, null, dialog);
		}
		return snapRequestWrapper;
	}

	/**
	 * Wraps a Volley StringRequest. On success or error it first closes the dialog if it is
	 * showing, then passes the response string or VolleyError to the callback. The returned
	 * wrapper exposes only cancel.
	 */
	private static final SnapRequestWrapper doStringRequest(int method, final String url, final sfCallback callback, final Map<String, String> requestParams, final ProgressDialog progressDialog) {
		StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Log.e("Volley success for " + url, "\n" + result);
				callback.onSuccess(result);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Log.e("Volley error in URL:" + url, "\n" + error.getLocalizedMessage());
				callback.onFailure(error);
			}
		}) {

			@Override
			public void cancel() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				super.cancel();
				Log.e("Volley requestCancel", "request cancelled for URL:" + getUrl());
			}

			@Override
			public void addMarker(String tag) {
				super.addMarker(tag);
				if (progressDialog != null && !progressDialog.isShowing() && (tag.equalsIgnoreCase("cache-miss") || tag.equalsIgnoreCase("cache-hit-expired") || tag.equalsIgnoreCase("cache-hit") || tag.equalsIgnoreCase("add-to-queue"))) {
					progressDialog.show();
				}
			}

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map;
				if (requestParams == null) {
					map = new HashMap<String, String>();
					Log.e("Volley requestParams:", "" + map);
				} else {
					map = requestParams;
					Log.e("Volley requestParams :", "" + String.valueOf(requestParams));
				}
				return map;
			}
		};

		if (progressDialog != null) {
			// Foreground requests are tagged with the dialog's owner activity, so they can be
			// cancelled as a group through the queue by that tag. Background requests have no tag.
			request.setTag(progressDialog.getOwnerActivity());
		} else {
			request.setTag(null);
		}
		// Responses are never cached, so each call goes to the network.
		request.setShouldCache(false);

		if (requestQueue != null)
			requestQueue.add(request);
		// The returned handle cancels through the overridden cancel above, which also closes the
		// dialog.
		return new SnapRequestWrapper() {

			@Override
			public void cancel() {
				request.cancel();
			}
		};
	}

	/**
	 * Follows the same dialog, tagging, caching and queueing steps as doStringRequest, but builds
	 * a CustomJSONObjectRequest with a null JSON body. The callback receives the parsed JSONObject
	 * on success.
	 */
	private static final SnapRequestWrapper doJSONRequest(int method, final String url, final sfCallback callback, final Map<String, String> requestParams, final ProgressDialog progressDialog) {
		CustomJSONObjectRequest request = new CustomJSONObjectRequest(method, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Log.v("Volley success for " + url, "\n" + result);
				callback.onSuccess(result);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				Log.e("Volley error in URL:" + url, "\n" + error.getLocalizedMessage());
				callback.onFailure(error);
			}
		}) {

			@Override
			public void cancel() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
				super.cancel();
				Log.e("Volley cancel", "request cancelled for URL:" + getUrl());
			}

			@Override
			public void addMarker(String tag) {
				super.addMarker(tag);
				if (progressDialog != null && !progressDialog.isShowing() && (tag.equalsIgnoreCase("cache-miss") || tag.equalsIgnoreCase("cache-hit-expired") || tag.equalsIgnoreCase("cache-hit") || tag.equalsIgnoreCase("add-to-queue"))) {
					progressDialog.show();
				}
			}

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map;
				if (requestParams == null) {
					map = new HashMap<String, String>();
					Log.e("Volley requestParams", "" + map);
				} else {
					map = requestParams;
					Log.e("Volley requestParams", "" + String.valueOf(requestParams));
				}
				return map;
			}
		};

		if (progressDialog != null) {
			request.setTag(progressDialog.getOwnerActivity());
		} else {
			request.setTag(null);
		}
		request.setShouldCache(false);

		// When the queue has not been created yet, the request is dropped, but the caller still
		// gets a wrapper whose cancel only cancels the unqueued request.
		if (requestQueue != null)
			requestQueue.add(request);
		return new SnapRequestWrapper() {

			@Override
			public void cancel() {
				request.cancel();
			}
		};
	}
}
