/*
 * The layout's WebView is found in onCreateView and given a transparent background so the screen
 * behind it shows through. setdata then loads a bio into it.
 */
package com.galnevel.section.team;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galnevel.Sunburn.R;

/**
 * WebView fragment declared in team_member_details_info_fragment; shows the member's HTML bio.
 */
public class TestWeb extends Fragment {
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootLayout = inflater.inflate(R.layout.webviewtest, container, false);
		webView = (WebView) rootLayout.findViewById(R.id.webView1);
		webView.setBackgroundColor(Color.TRANSPARENT);
		return rootLayout;
	}

	/**
	 * Valid only after onCreateView, since webView is null before that. The HTML is loaded as
	 * UTF-8 with no base URL, so relative links in it have nothing to resolve against.
	 */
	public void setdata(String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
