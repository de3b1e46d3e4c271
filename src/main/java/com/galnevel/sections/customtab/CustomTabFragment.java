/*
 * Shows a custom tab's content. It reads the tab's JSON from the database and uses only the first
 * parsed entry. When that entry has no HTML but has a URL, a WebBrowserFragment is added as a
 * child into a FrameLayout. Otherwise the HTML, or a no-content message, is rendered in a
 * transparent WebView inside the same frame.
 */
package com.galnevel.sections.customtab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CustomTab;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.WebBrowserFragment;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A custom tab: its own HTML content, or else its web page in a WebBrowserFragment.
 */
public class CustomTabFragment extends Fragment {

	/**
	 * Null when the fragment was created without arguments.
	 */
	HomeTabData homeTabData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		ArrayList<CustomTab> tabs = new ArrayList<CustomTab>();
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			// A parse or database error is only printed, and tabs stays empty, which leads to the
			// no-content branch.
			tabs = JSONParsingData.getInstance().setcustomtabData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}

		FrameLayout rootLayout = new FrameLayout(getActivity());
		// This id is the container that the child transaction targets. The browser appears inside
		// this frame once the view is attached.
		rootLayout.setId(R.id.rl_container);
		// The browser is chosen only when the first entry has empty content and a non-empty URL.
		// For example, content "" with URL "" falls through to a blank WebView.
		if (tabs.size() > 0 && tabs.get(0).getContent().equals("") && !tabs.get(0).getUrl().equals("")) {
			WebBrowserFragment browser = new WebBrowserFragment();
			Bundle args = new Bundle();
			args.putString("DATA_BUNDLE_WEB_URL", tabs.get(0).getUrl());
			browser.setArguments(args);
			getChildFragmentManager().beginTransaction().replace(R.id.rl_container, browser).commit();
		} else {
			WebView content = new WebView(getActivity());
			// A colour value of 0 is fully transparent, so the section background shows through
			// behind the white font.
			content.setBackgroundColor(0);
			// The base URL is null, and the content is wrapped in a white font tag.
			content.loadDataWithBaseURL(null, "<html><body><font color=\"white\">" + (tabs.size() > 0 ? tabs.get(0).getContent() : getString(R.string.no_content_found))
					+ "</font></body></html>", "text/html", "UTF-8", null);
			rootLayout.addView(content);
		}
		return rootLayout;
	}
}
