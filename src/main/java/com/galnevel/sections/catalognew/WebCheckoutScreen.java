/*
 * Shows the web checkout page in a WebView inside a fragment. The URL comes from the arguments
 * ("URL") or from saved state ("OrderingURL"). A progress overlay covers the page while it loads.
 * A load error leaves the screen with a toast. Page scripts call back through the "JSInterface"
 * object to go back to the cart, or to finish with success or failure. Each of those callbacks
 * hops to the UI thread before touching fragments or views.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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

public class WebCheckoutScreen extends Fragment {

	private HolderActivity mActivity;
	private WebView webView;
	private View rootLayout;
	private String OrderingURL;
	private boolean isLoaded;
	private HomeTabData homeTabData;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (HolderActivity) activity;
	}

	/**
	 * The fields are filled before super.onCreate. A restored instance takes them from its own
	 * saved state instead of the arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
			OrderingURL = savedInstanceState.getString("OrderingURL");
		} else {
			Bundle bundle = getArguments();
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			OrderingURL = bundle.getString("URL");

		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = mActivity.getLayoutInflater().inflate(
				R.layout.web_catalog_layout, null);
		webView = (WebView) rootLayout.findViewById(R.id.webview);
		isLoaded = false;

		rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

		webView.setWebViewClient(new WebViewClient() {

			// Once set, this flag keeps the overlay up in onPageFinished, even for later page
			// loads.
			private boolean isError;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				rootLayout.findViewById(R.id.rl_progress).setVisibility(
						View.VISIBLE);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.stopLoading();
				rootLayout.findViewById(R.id.rl_progress).setVisibility(
						View.VISIBLE);
				// Pops this screen off the back stack as soon as any load error arrives.
				getFragmentManager().popBackStackImmediate();
				Toast.makeText(mActivity,
						"Something went wrong please try again later",
						Toast.LENGTH_LONG).show();
				isError = true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!isError)
					rootLayout.findViewById(R.id.rl_progress).setVisibility(
							View.GONE);

				super.onPageFinished(view, url);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// Exposed to page JavaScript as window.JSInterface. The page calls the annotated methods
		// of WebCheckoutJSInteface through it.
		webView.addJavascriptInterface(new WebCheckoutJSInteface(),"JSInterface");
		// Takes over the shared top bar back button. It steps back through web history first. When
		// no history is left, it puts back a listener that just calls onBackPressed, then leaves
		// this screen.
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
		

		return rootLayout;
	}

	@Override
	public void onStart() {

		// The URL loads only on the first start after the view is created; later starts keep the page and just hide the
		// progress view. Fullscreen is turned off while shown, and onStop turns it back on.
		if (!isLoaded) {

			webView.loadUrl(OrderingURL);
			mActivity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			mActivity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isLoaded = true;

		} else {
			rootLayout.findViewById(R.id.rl_progress).setVisibility(View.GONE);

		}

		super.onStart();
	}

	/**
	 * Restores fullscreen for other screens. The overlay is shown here and hidden again by the
	 * next onStart.
	 */
	@Override
	public void onStop() {
		mActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		mActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		rootLayout.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("HOME_TAB_DATA", homeTabData);
		outState.putString("OrderingURL", OrderingURL);

		super.onSaveInstanceState(outState);
	}

	class WebCheckoutJSInteface {
		
		
		@JavascriptInterface
		public void EditCart() {

			// Posted with a 1 ms delay and then moved to the UI thread. There it pops this screen
			// and opens the cart detail, unless the cart is already showing.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mActivity.getSupportFragmentManager()
									.popBackStackImmediate();

							if (!CatalogController.isCartScreenOpen()) {
								CatalogController.openCartDetail();
							}
						}
					});

				}
			}, 1);

		}

		@JavascriptInterface
		public void PaymentComplete(final String total) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					while (webView.canGoBack()) {
						webView.goBack();
					}

					webView.setWebViewClient(null);
					rootLayout.findViewById(R.id.rl_progress).setVisibility(
							View.VISIBLE);
					CatalogController.openThankYouScreen(total);

				}
			});

		}
		@JavascriptInterface
		public void PaymentFailed(){
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(mActivity, "Order failed", Toast.LENGTH_SHORT).show();
					mActivity.getSupportFragmentManager().popBackStackImmediate();
				}
			});
		
		}

	}

}
