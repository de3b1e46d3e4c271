/*
 * Shows a web page where the user manages a delivery address, and receives the chosen location
 * back through a JavaScript bridge named JSInterface. The page URL carries the app id, the fan id
 * read from preferences, and the device latitude and longitude. When the page calls Location, the
 * bridge looks up that location and checks whether it is open for delivery. A closed location goes
 * to the timing dialog first. If the cart already holds items for another location, the user must
 * accept a confirmation that replaces the cart before the catalog opens. The option type and tab
 * data survive recreation through the instance-state bundle.
 */
package com.galnevel.sections.catalognew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.sections.catalognew.entity.cataloghelper.CatalogTimingUtility;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

/**
 * 
 * Class is used to loadUrl for the manageAddress where UserLocation will be retrieved.
 */

public class ManageAddressWebView extends Fragment {
	private WebView webView;
	private HomeTabData homeTabData;
	
	/**
	 * Read in onCreate from shared preferences, with an empty string as the default. It becomes
	 * one path segment of the page URL.
	 */
	private String fan_id;
	private String url;
	private Location location;
	private View rootLayout;
	private HolderActivity mActivity;
	int i = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (HolderActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// After recreation, the controller's base catalog data and location list are rebuilt from
		// the values onSaveInstanceState stored. On a first creation, the tab data comes from the
		// fragment arguments instead, which must then be set.
		if (savedInstanceState != null) {
			this.homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
					CatalogController.initBaseCatalogData(mActivity,homeTabData);		
			CatalogController
					.initLocationListBasedOnOptionSelected((CatalogController.OptionType) savedInstanceState
							.getSerializable("OptionType"));
		} else {
			homeTabData = getArguments()
					.getParcelable("HOME_TAB_DATA");
		}

		this.fan_id = mActivity.getSharedPreferences(
				AppConstants.APP_PREFS, Activity.MODE_PRIVATE).getString(
				"PREFS_FAN_ID", "");

		super.onCreate(savedInstanceState);

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootLayout = mActivity.getLayoutInflater().inflate(
				R.layout.web_catalog_layout, null);

		CatalogController.hideMenu(mActivity);

		webView = (WebView) rootLayout.findViewById(R.id.webview);
		rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
		// Exposes the bridge to page scripts under the name JSInterface. Only methods marked
		// @JavascriptInterface can be called from JavaScript.
		webView.addJavascriptInterface(new ManageAddressWebIterface(),
				"JSInterface");

		rootLayout.findViewById(R.id.tvfetch).setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebViewClient() {

			// Set when a load fails for a URL that does not contain "cancel". While it is set, the
			// progress overlay stays up and the base onPageStarted is skipped. The next resource
			// load clears it.
			private boolean isError;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				rootLayout.findViewById(R.id.rl_progress).setVisibility(
						View.VISIBLE);
				if (!this.isError) {
					super.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				
				// Any resource load resets the error state, so a later page can hide the overlay
				// again.
				this.isError = false;
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.stopLoading();
				rootLayout.findViewById(R.id.rl_progress).setVisibility(
						View.VISIBLE);

				// Every load error closes this fragment at once. The toast and the error flag are
				// skipped when the failing URL contains "cancel", so the page's cancel path closes
				// quietly.
				getFragmentManager().popBackStackImmediate();

				if (!failingUrl.contains("cancel")) {
					Toast.makeText(mActivity,
							"Something went wrong please try again later",
							Toast.LENGTH_SHORT).show();
					this.isError = true;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!this.isError) {
					rootLayout.findViewById(R.id.rl_progress).setVisibility(
							View.GONE);
				}
				super.onPageFinished(view, url);
			}

		});

		webView.setWebChromeClient(new WebChromeClient());

		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.getSettings().setDomStorageEnabled(true);
		// Takes over the top bar back button. It walks back through the web history first. Once no
		// history is left, it replaces itself with a plain onBackPressed listener and leaves the
		// screen.
		mActivity.topbarLayout.getBackButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							v.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									mActivity.onBackPressed();
									
								}
							});
							mActivity.onBackPressed();
						}

					}
				});

		location = UserLocationManager.getInstance().getUserCurrentlocation();

		// With latitude 12.5 and longitude 77.25, the path ends in /lat:12.5/long:77.25. With no
		// known location, both prefixes are sent with empty values.
		String latitude = "/lat:", longitude = "/long:";

		if (location != null) {
			latitude += location.getLatitude();
			longitude += location.getLongitude();
		}
		String manageAddressUrl = "https://api.catalog-service.example/shipping_addresses/update_address/" + AppConstants.APP_ID + "/" + fan_id + latitude
				+ longitude;
		System.out.println("\n manageAddressUrl :" + manageAddressUrl);
		webView.loadUrl(manageAddressUrl);

		return rootLayout;
	}

	@Override
	public void onResume() {
		
		super.onResume();
	}

	@Override
	public void onStart() {
		// Forces a non-fullscreen window while the page is visible, and onStop restores
		// fullscreen.
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onStart();

	}

	@Override
	public void onStop() {
		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Stores the two values that onCreate reads back when the fragment is recreated.
		outState.putSerializable("OptionType",
				CatalogController.getCurrentSelectedOptionType());
		outState.putParcelable("HOME_TAB_DATA", this.homeTabData);
		super.onSaveInstanceState(outState);
	}

	private class ManageAddressWebIterface {

		@JavascriptInterface
		public void Location(final String location_id, final String shipping_address_id) {
			// bridge calls arrive off the UI thread
			mActivity.runOnUiThread(new Runnable() { public void run() {
			System.out.println("Location interface called");
			// The address id is stored before any check, so it stays set even when the location
			// turns out to be closed.
			CatalogController.setAddressID(shipping_address_id);

			final LocationDataModel locationDataModel = CatalogController
					.getLocatioDataModelByID(Integer.parseInt(location_id));
			// Runs after the timing dialog. On success it rewinds the web history, marks timing
			// closed and then runs the same cart check as the open case. The closed flag stays set
			// on the confirmation path but is reset to false on the direct paths. On failure it
			// only rewinds and hides the overlay.
			final sfCallback callback = new sfCallback() {

				@Override
				public void onSuccess(Object result) {

					// Loops until canGoBack is false, so the WebView ends on the first page of its
					// history.
					while (webView.canGoBack()) {
						webView.goBack();
						
					}
					CatalogController.setTimingClosed(true);

					rootLayout.findViewById(R.id.rl_progress).setVisibility(
							View.GONE);
					
					CatalogController.setTimingClosed(true);
							
					if (!SnapCart.getInstance(mActivity).isEmpty()) {

						// A non-empty cart for a different location needs the user's consent,
						// because accepting the dialog replaces the cart. With an empty cart, or a
						// cart for the same location, the catalog opens without asking.
						if (!isCartExistWithSameLocation("" + locationDataModel.getId())) {

							final sfCallback locationChangecallback = new sfCallback() {

								@Override
								public void onSuccess(Object result) {
									SnapCart.getInstance(mActivity)
											.setShipping_address_id(
													shipping_address_id);
									CatalogController
											.initCatalogBasedOnLocationID(Integer
													.parseInt(location_id),mActivity);

									CatalogController.openMenuScreen(
											ManageAddressWebView.this, false);
								}

								@Override
								public void onFailure(Object result) {
									Toast.makeText(mActivity,
											"please Select Any Other Location",
											Toast.LENGTH_SHORT).show();

								}
							};

							showLocationChangeConfirmation(
									locationChangecallback, locationDataModel);

						} else {
							CatalogController.setTimingClosed(false);
							CatalogController
									.initCatalogBasedOnLocationID(Integer
											.parseInt(location_id),mActivity);

							CatalogController.openMenuScreen(
									ManageAddressWebView.this, false);
							SnapCart.getInstance(mActivity)
									.setShipping_address_id(
											shipping_address_id);
						}
					} else {
						CatalogController.setTimingClosed(false);
						CatalogController.initCatalogBasedOnLocationID(
								Integer.parseInt(location_id),mActivity);
						CatalogController.openMenuScreen(
								ManageAddressWebView.this, false);
						SnapCart.getInstance(mActivity).setShipping_address_id(
								shipping_address_id);
					}

				}

				@Override
				public void onFailure(Object result) {

					while (webView.canGoBack()) {
						webView.goBack();
					}
					rootLayout.findViewById(R.id.rl_progress).setVisibility(
							View.GONE);
					
				}
			};

			// Open locations skip the timing dialog. Closed ones pass callback to
			// initTimingDialog, which then drives the rest of the flow.
			boolean isRestaurantOpened = CatalogTimingUtility
					.isRestaurantOpened(locationDataModel, CatalogController.OptionType.DELIVERY);

			if (isRestaurantOpened) {

				while (webView.canGoBack()) {
					webView.goBack();
					
				}

				rootLayout.findViewById(R.id.rl_progress).setVisibility(
						View.GONE);

				if (!SnapCart.getInstance(mActivity).isEmpty()) {

					if (!isCartExistWithSameLocation("" + locationDataModel.getId())) {

						final sfCallback locationChangecallback = new sfCallback() {

							@Override
							public void onSuccess(Object result) {
								
								SnapCart.getInstance(mActivity)
										.setShipping_address_id(
												shipping_address_id);
								CatalogController.initCatalogBasedOnLocationID(
										Integer.parseInt(location_id),mActivity);

								CatalogController.openMenuScreen(
										ManageAddressWebView.this, false);
							}

							@Override
							public void onFailure(Object result) {
								Toast.makeText(mActivity,
										"please Select Any Other Location",
										Toast.LENGTH_SHORT).show();

							}
						};

						showLocationChangeConfirmation(locationChangecallback,
								locationDataModel);

					} else {
						// Direct path order: reset timing, load the catalog for the location, open
						// the menu, then record the shipping address on the cart.
						CatalogController.setTimingClosed(false);
						CatalogController.initCatalogBasedOnLocationID(
								Integer.parseInt(location_id),mActivity);

						CatalogController.openMenuScreen(
								ManageAddressWebView.this, false);
						SnapCart.getInstance(mActivity).setShipping_address_id(
								shipping_address_id);
					}
				} else {
					CatalogController.setTimingClosed(false);
					CatalogController.initCatalogBasedOnLocationID(
							Integer.parseInt(location_id),mActivity);
					CatalogController.openMenuScreen(
							ManageAddressWebView.this, false);
					SnapCart.getInstance(mActivity).setShipping_address_id(
							shipping_address_id);
				}

			} else {
				CatalogTimingUtility.initTimingDialog(mActivity,
						CatalogController.OptionType.DELIVERY, locationDataModel, callback);

			}
			
			System.out.println("Location interface finished");
			}});
		}

		@JavascriptInterface
		public void cancel() {
			mActivity.runOnUiThread(new Runnable() { public void run() {
			// The page's cancel call closes this fragment immediately on the UI thread.
			getFragmentManager().popBackStackImmediate();
			}});
		}
	}

	/**
	 * The warning is built from the cart: a count of 1 reads "1 item" and a count of 3 reads "3
	 * items". OK replaces the cart with a new one, sets its order type to the current option, then
	 * calls onSuccess(null). Cancel closes the dialog without calling either callback method.
	 */
	private void showLocationChangeConfirmation(
			final sfCallback locationChangecallback,
			LocationDataModel currentLocationDataModel) {

		new AlertDialog.Builder(mActivity)
				.setTitle(AppConstants.APP_NAME)
				.setMessage(
						"You have "
								+ SnapCart.getInstance(mActivity)
										.getItemCounts()
								+ (SnapCart.getInstance(mActivity)
										.getItemCounts() == 1 ? " item"
										: " items") + " in cart for "
								+ SnapCart.getInstance(mActivity)
										.getLocation_name() + "."
								+ "Selecting "
								+ currentLocationDataModel.getName()
								+ " will clear your cart."
								+ "Do you want to continue?")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
		            public void onClick(DialogInterface dialog, int which) {
						SnapCart.createNewAppTabCart(mActivity);
						SnapCart.getInstance(mActivity).setOrdertype(
								CatalogController.getCurrentSelectedOptionType());
						locationChangecallback.onSuccess(null);

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	
			        }})
				.show();
	}

	/**
	 * Compares the ids as strings, ignoring case. Callers build the argument with "" + id, so 42
	 * becomes "42". A null location id on the cart would throw.
	 */
	private boolean isCartExistWithSameLocation(String location_id) {

		if (SnapCart.getInstance(mActivity).getLocation_id().equalsIgnoreCase(location_id))
			return true;
		else
			return false;
	}

}
