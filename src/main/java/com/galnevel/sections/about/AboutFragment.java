/*
 * The bio is read from the section's stored data in onCreateView, so it is reread each time the
 * view is built. Only the first bio is used.
 */
package com.galnevel.sections.about;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.BioDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The about section: the bio's image and its HTML text.
 */
public class AboutFragment extends Fragment {

	HomeTabData homeTabData;
	View rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// onCreateView reads homeTabData right away, so the fragment must be created with
		// HOME_TAB_DATA in its arguments.
		if (bundle != null)
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = inflater.inflate(R.layout.bio_fragment, container, false);

		// Starts empty, so a database or parse failure falls into the no-bio dialog below.
		ArrayList<BioDataModel> bios = new ArrayList<BioDataModel>();
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			bios = JSONParsingData.getInstance().setBioData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}

		ImageView header = (ImageView) rootLayout.findViewById(R.id.ImageView_bioHeaderImage);
		WebView content = (WebView) rootLayout.findViewById(R.id.WebView_bio);
		// 0 is fully transparent, so the section background set above shows behind the text.
		content.setBackgroundColor(0);
		if (bios.size() == 0) {
			header.setVisibility(View.GONE);
			new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setMessage(R.string.no_about_found)
					.setPositiveButton(android.R.string.ok, null).show();
			return rootLayout;
		}
		BioDataModel bio = bios.get(0);
		// An empty image string hides the header; otherwise the image is loaded with caching and
		// no_image_big as the fallback.
		if (bio.getImg().equals(""))
			header.setVisibility(View.GONE);
		else
			new AQuery(getActivity()).id(header).image(bio.getImg(), true, true, 0, R.drawable.no_image_big);
		// The stored HTML is placed inside a white font tag as it is, without escaping, and shown
		// over the transparent WebView.
		content.loadDataWithBaseURL(null, "<html><body><font color=\"white\">" + bio.getContent() + "</font></body></html>", "text/html", "UTF-8", null);
		return rootLayout;
	}
}
