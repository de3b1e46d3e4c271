/*
 * Shows orders for one location, or for all locations, in a WebView and raises an alert when a
 * "New_Order" broadcast arrives. onCreate builds the orders URL and the heading from the
 * LOCATION_ID and LOCATION_NAME extras. onResume loads that URL and registers the receiver, and
 * onPause unregisters it. The receiver rebuilds the URL and heading from the broadcast and starts
 * FlashScreenActivity. Because that pauses this screen, the next onResume reloads the page with
 * the new URL.
 */
package com.galnevel.processorderflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.R;
import com.galnevel.utilities.AppConstants;

@SuppressLint("NewApi")
public class OrderDetailsWebView extends Activity {

	private View rootLayout;
	private WebView webView;
	/**
	 * Overlay above the page: a tap hides it and stops the alarm ringtone if it is playing.
	 */
	private RelativeLayout flashScreenLayout;
	private Ringtone ringtone;
	public static boolean IS_APP_IN_FORGROUND = false;

	private String ordersUrl = "";
	private String locationID = "";
	private String locationName = " ";
	private TextView heading;

	private boolean isFromAlert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pof_orders_details_webview_layout);

		flashScreenLayout = (RelativeLayout) findViewById(R.id.flashScreenRL);

		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
		flashScreenLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flashScreenLayout.setVisibility(View.GONE);
				if (ringtone.isPlaying()) {
					ringtone.stop();
				}
			}
		});

		ordersUrl = "http://api.vendor.example/orders/mobile_orders/" + AppConstants.APP_ID;
		System.out.println(ordersUrl);
		locationID = getIntent().getStringExtra("LOCATION_ID");
		locationName = getIntent().getStringExtra("LOCATION_NAME");

		// A LOCATION_ID of "12" appends "/12" to the base URL. An absent, blank or literal "null"
		// id leaves the all-locations URL. Uri.encode escapes characters such as spaces and
		// slashes.
		if (locationID != null && !locationID.trim().isEmpty() && !locationID.equalsIgnoreCase("null")) {
			ordersUrl += "/" + Uri.encode(locationID);
		}

		// "Downtown" becomes "Downtown Orders", and a null or blank name becomes "All Locations
		// Orders".
		if (locationName != null && !locationName.trim().isEmpty()) {
			locationName += " Orders";
		} else {
			locationName = "All Locations Orders";
		}

		// Called only after locationName is final, because it copies that name into the heading.
		setTopBar();

		initWebView();
	}

	private void setTopBar() {
		Button back = (Button) findViewById(R.id.icon);
		heading = (TextView) findViewById(R.id.heading);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		heading.setText(locationName);
	}

	private void initWebView() {
		rootLayout = findViewById(android.R.id.content);
		webView = (WebView) rootLayout.findViewById(R.id.webview);
		rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebViewClient() {
			// Set on a load error so that onPageFinished leaves the progress view in place instead
			// of hiding it.
			private boolean isError;

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
			};

			// Any load error closes this screen and shows a toast.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.stopLoading();
				rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
				finish();
				Toast.makeText(OrderDetailsWebView.this, "Something went wrong please try again later", Toast.LENGTH_LONG).show();
				isError = true;
			}

			public void onPageFinished(WebView view, String url) {
				if (!isError)
					rootLayout.findViewById(R.id.rl_progress).setVisibility(View.GONE);

				super.onPageFinished(view, url);
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isHandled = true;

				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
				} else if (url.startsWith("mailto:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					isHandled = false;
				}
				return isHandled;
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setUseWideViewPort(false);

	}

	@Override
	protected void onResume() {
		// Loading on each resume refreshes the list when the user returns from the flash screen or
		// another app. On Android 13 and later, RECEIVER_NOT_EXPORTED limits delivery to
		// broadcasts from this app.
		webView.loadUrl(ordersUrl);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(mMessageReceiver, new IntentFilter("New_Order"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mMessageReceiver, new IntentFilter("New_Order"));
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Paired with the registration in onResume. Unregistering a receiver that is not
		// registered throws IllegalArgumentException, so the two calls must stay balanced.
		unregisterReceiver(mMessageReceiver);
		super.onPause();
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra("message");
			locationID = intent.getStringExtra("LOCATION_ID");
			locationName = intent.getStringExtra("LOCATION_NAME");
			if (locationName != null && !locationName.trim().isEmpty()) {
				locationName += " Orders";
			} else {
				locationName = "All Locations Orders";
			}
			heading.setText(locationName);
			ordersUrl = "http://api.vendor.example/orders/mobile_orders/" + AppConstants.APP_ID;
			if (locationID != null && !locationID.trim().isEmpty() && !locationID.equalsIgnoreCase("null")) {
				ordersUrl += "/" + Uri.encode(locationID);
			}
			playAlert();
			System.out.println("new Order Recieved");

		}
	};

	public void playAlert() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(OrderDetailsWebView.this, FlashScreenActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only logs the extras. getIntent() still returns the launching intent, so the URL and
		// heading stay as they were.
		System.out.println("new intent*" + intent.getExtras());
	}

}
