/*
 * Shows one team member's details inside the holding activity. onCreate reads the member and tab
 * data from the fragment arguments and passes the member to the activity. onCreateView then
 * restyles the activity's top bar, inflates the layout and calls initUI, which fills in the name,
 * role, HTML content and photo, and builds a bottom slider of the member's section tabs. The
 * nested content fragment with id WebView_Content is looked up in initUI and removed again in
 * onDestroyView. Both parcelables are expected in the arguments, since onCreateView and initUI use
 * them without null checks.
 */
package com.galnevel.section.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.customize.SetCustomView;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.datamodel.entities.PhotoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.PhotoViewerFragment;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMemberDetailsInfoFragment extends Fragment {
	MultyBioDataModel teamMember;
	private HomeTabData homeTabData;
	public ArrayList<IPhotoData> photosList = new ArrayList<IPhotoData>();
	AQuery aq;
	RelativeLayout bottomPlaceHolderView;
	HomeBottomBar bottomBar = null;
	View rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When no arguments are set, homeTabData and teamMember stay null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = (HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
			teamMember = (MultyBioDataModel) bundle
					.getParcelable("DATA_BUNDLE_TEAM_MEMBER");
			((HolderActivity) getActivity()).teamMember = teamMember;
		}
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {
		// Removes this fragment from its manager before the superclass handles the inflation
		// attributes. When no manager is attached yet, nothing is removed.
		FragmentManager fm = getFragmentManager();
		if (fm != null)
			fm.beginTransaction().remove(this).commit();

		super.onInflate(activity, attrs, savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity) getActivity())
				.setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).isInMultiBioInfoScreen = true;
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, null,
				null);
		((HolderActivity) getActivity()).topbarLayout.setTitle(teamMember
				.getName());
		// The layout is inflated with no parent, so layout params on its XML root are not applied.
		// AQuery is bound to this root, so the id lookups in initUI search only within it.
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.team_member_details_info_fragment, null, false);
		aq = new AQuery(rootLayout);
		((HolderActivity) getActivity()).setCurrentFragment(this);
		initUI();

		return rootLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Removes the nested content fragment so it does not outlive this view.
		// commitAllowingStateLoss lets the removal go ahead even after the activity's state has
		// been saved.
		Fragment webview = getFragmentManager().findFragmentById(
				R.id.WebView_Content);
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.remove(webview);
		ft.commitAllowingStateLoss();

	}

	private void initUI() {

		Log.v("pos", "**********initui");
		// The literal text "null" in the model is shown as an empty label.
		aq.id(R.id.TextView_memberName).text(teamMember.getName()
				.equalsIgnoreCase("null") ? "" : teamMember.getName());
		aq.id(R.id.TextView_memberRole).text(teamMember.getRole()
				.equalsIgnoreCase("null") ? "" : teamMember.getRole());
		// Both labels take the top bar's text color with a '#' prefix added, so a stored "ffffff"
		// becomes "#ffffff". A malformed value makes parseColor throw IllegalArgumentException.
		aq.id(R.id.TextView_memberName).textColor(Color
				.parseColor("#"
						+ ((HolderActivity) getActivity()).homeTopBar
								.getText_color()));
		aq.id(R.id.TextView_memberRole).textColor(Color
				.parseColor("#"
						+ ((HolderActivity) getActivity()).homeTopBar
								.getText_color()));
		TestWeb webview = (TestWeb) getFragmentManager().findFragmentById(
				R.id.WebView_Content);
		String data = teamMember.getContent();
		// Prepends a viewport tag that fixes the scale at 1.0 and turns off user zoom, plus a body
		// style with white text and background #90ffffff, before the HTML goes to the content
		// fragment.
		data = "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; minimum-scale=1.0; user-scalable=0;\" /><style type=\"text/css\">body{color: #ffffff; background-color:#90ffffff;}</style>"
				+ data;
		webview.setdata(data);
		// photosList is emptied each time the UI is built; nothing in this class adds to it.
		photosList.clear();

		final ImageView image = (ImageView) rootLayout
				.findViewById(R.id.imagePersonPhoto);
		image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onImageClick(getActivity());
			}
		});

		String imageURL = null;

		imageURL = teamMember.getImg();

		// The image URL is rewritten into a 100x100 square thumbnail URL, which serves as both the
		// cache key and the download address.
		imageURL = Utility.getSquareImageThumbPhotoURL(imageURL, 100, 100);
		// A cached bitmap is shown at once. Otherwise AQuery loads the image with memCache false,
		// fileCache true, target width 140 and no_image_logo as the fallback.
		Bitmap bitmap = aq.getCachedImage(imageURL);
		if (bitmap != null) {
			Drawable d = new BitmapDrawable(getResources(), bitmap);
			image.setImageDrawable(d);
		} else {
			aq.id(image).image(imageURL, false, true, 140,
					R.drawable.no_image_logo, new BitmapAjaxCallback() {
						@Override
						protected void callback(String url, ImageView iv,
								Bitmap bm, AjaxStatus status) {
							// A failed load passes a null bitmap, so the placeholder is set again
							// explicitly.
							if (bm == null) {
								image.setImageResource(R.drawable.no_image_logo);
							} else {
								Drawable d = new BitmapDrawable(
										getResources(), bm);
								image.setImageDrawable(d);
							}
						}
					});
		}
		// init bottom slider
		SharedPreferences prefs = getActivity().getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		JSONObject jsonObject;
		try {
			// The app's full config JSON is stored under the key "all". A parse error is only
			// printed, which leaves bottomBar null for the slider below.
			jsonObject = new JSONObject(prefs.getString("all", null));
			bottomBar = JSONParsingData.getInstance().setHomeBottomBarStyle(
					jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		bottomPlaceHolderView = (RelativeLayout) getActivity().findViewById(
				R.id.bottomParent);
		bottomPlaceHolderView.setVisibility(View.VISIBLE);
		bottomPlaceHolderView.removeAllViews();
		// The database is opened only to read the tabs linked to this member, and it is closed
		// before the slider is built.
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		ArrayList<HomeTabData> tmpList = bdPro.getSectionsTableManager()
				.getSectionTabsForMultiBio(teamMember);
		bdPro.close();
		Utility.setTabbottomImage(tmpList);
		// The bottomParent container was cleared above, so calling initUI again does not stack a
		// second slider.
		SetCustomView.getInstance().setViewWithData(getActivity(),
				bottomPlaceHolderView,
				ViewType.BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW, tmpList,
				bottomBar, 6);

	}

	public void onImageClick(Context context) {

	}

	/**
	 * Pops the back stack down to this class's entry while keeping that entry, since the flag is
	 * 0. It then starts PhotoViewerFragment as an activity with the first photo and its caption as
	 * "heading". An empty photo list makes get(0) throw IndexOutOfBoundsException.
	 */
	public void onMapClick(Context context) {

		getActivity()
				.getSupportFragmentManager()
				.popBackStackImmediate(
						"com.galnevel.section.team.TeamMemberDetailsInfoFragment",
						0);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", (Parcelable) teamMember
				.getPhotoDataModels().get(0));
		bundle.putString("heading", ((PhotoDataModel) teamMember
				.getPhotoDataModels().get(0)).getCaption());

		intent.putExtras(bundle);
		intent.setClass(context, PhotoViewerFragment.class);
		context.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume resets the shared slider's current position to the first item.
		SetCustomView.getInstance().setCurrentItemPosition(0);
	}
}
