/*
 * Shows a placeholder for a section the fan can't open yet. It draws the section's stored
 * background, a prompt ending in the tab's custom name, and a button. A click asks HolderActivity
 * for that section's fragment and, if it returns one, swaps it into rootFrameLayout.
 */
package com.galnevel.storelogin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.Utility;

/**
 * Stands for a first section that needs a login while the fan is not logged in; its button
 * asks for the section again, which starts the login.
 */
public class OpenLoginSpecificSection extends Fragment implements View.OnClickListener {

	private HomeTabData mHomeTabData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs arguments holding HOME_TAB_DATA, because the lines below dereference the tab
		// without a null check.
		mHomeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		View rootLayout = inflater.inflate(R.layout.open_login_specific_section_layout, container, false);
		Utility.setSectionBackgroundImage(getActivity(), mHomeTabData.get_id(),
				(ImageView) rootLayout.findViewById(R.id.sectionBG), R.color.catalog_light_bg);
		((TextView) rootLayout.findViewById(R.id.text))
				.setText(getString(R.string.login_to_see_feature) + " " + mHomeTabData.getTab_custom_name());
		rootLayout.findViewById(R.id.loginButton).setOnClickListener(this);
		return rootLayout;
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = ((HolderActivity) getActivity()).getSectionFragment(mHomeTabData);
		// When HolderActivity returns no fragment, the placeholder stays. Otherwise the
		// replacement is tagged with the tab's feature id.
		if (fragment != null)
			getFragmentManager().beginTransaction()
					.replace(R.id.rootFrameLayout, fragment, mHomeTabData.getFeature_id()).commit();
	}
}
