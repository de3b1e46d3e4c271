/*
 * Inflates a layout holding a WebView and a progress view, turns on JavaScript, and loads the URL
 * passed in the fragment's arguments under "DATA_BUNDLE_WEB_URL". A WebViewClient set on the view
 * keeps navigation inside it and shows the progress view from the start of each page load until it
 * finishes.
 */
package com.galnevel.utilities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnevel.Sunburn.R;

/**
 * Shows the page at DATA_BUNDLE_WEB_URL; links open inside it, with a progress bar while a page
 * loads.
 */
public class WebBrowserFragment extends Fragment {

	/**
	 * The framework re-creates fragments through a public no-argument constructor, so the URL has
	 * to come in through setArguments rather than a constructor parameter.
	 */
	public WebBrowserFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootLayout = inflater.inflate(R.layout.web_browser_fragment, container, false);
		// Declared final so the anonymous WebViewClient below can capture it and toggle it on
		// every page load.
		final View progress = rootLayout.findViewById(R.id.progressBar);
		WebView webView = (WebView) rootLayout.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Once any WebViewClient is set, links clicked in the page load in this WebView instead of
		// being handed to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
			}
		});
		// The fragment must be given an arguments Bundle; without one getArguments() returns null
		// and this call throws.
		webView.loadUrl(getArguments().getString("DATA_BUNDLE_WEB_URL"));
		return rootLayout;
	}
}
