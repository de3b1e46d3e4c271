/*
 * Lets a signed-in fan pick which locations or interests to follow and sends those choices to the
 * server. The two option lists are read from shared preferences, and the previously saved
 * selections are checked. One list is shown at a time in a ListView; the tab labels switch between
 * them. Row toggles and the "all" header toggle both change the same model objects in place. Save
 * builds comma-joined enabled and disabled ID strings for the tab on screen and posts them;
 * SetPostData stores the enabled list under the matching preferences key once the server reports
 * success.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.customize.CustomizeAdapter.Call;
import com.galnevel.customize.CustomizeAdapter.OnSetViewListener;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.InterestsInProfileDataModel;
import com.galnevel.datamodel.entities.LocationsInProfileDataModel;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationsInterestsActivity extends Activity implements OnClickListener{

	/**
	 * Which list is on screen: true for locations, false for interests. Every tab-dependent branch
	 * in the header, list, toggles and save reads it.
	 */
	private boolean mIsLocationsSelected = true;
	/**
	 * Last computed "every item checked" state for the current list, written by the row listener
	 * and by the header toggle.
	 */
	private boolean mIsAllSelected = true;
	/**
	 * Header toggle that checks or unchecks the whole current list; assigned in setTabHeader.
	 */
	ToggleButton mToggleBtn;

	private ArrayList<LocationsInProfileDataModel> mLocationsInProfileDatas = null;
	private ArrayList<InterestsInProfileDataModel> mInterestsInProfileDatas = null;
	/**
	 * Backing list handed to the adapter. It is refilled in place with the same model instances as
	 * the current master list, so row positions match master-list indices.
	 */
	private ArrayList<ITypeData> datas;
	private CustomizeAdapter mAdapter;
	private SharedPreferences prefs;
	/**
	 * These four ID strings are rebuilt on each save and read back in SetPostData when the
	 * response arrives.
	 */
	private String enableLocationsIDs = "";
	private String disableLocationsIDs = "";
	private String enableInterestsIDs = "";
	private String disableInterestsIDs = "";
	/**
	 * Tab captured at save time, so the response writes the key for the list that was actually
	 * sent, even if the user switches tabs meanwhile.
	 */
	private boolean mIsSavingLocations = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locations_interests_profile_layout);

		prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		
		HomeTopBar topbar = null;
		try {
			// The "all" JSON holds both the top-bar style and the catalog style. If it is missing
			// or fails to parse, the exception is caught, topbar stays null and the top bar keeps
			// its layout colours.
			topbar = JSONParsingData.getInstance().setHomeTopBarStyle(new JSONObject(prefs.getString("all", null)));
			JSONParsingData.getInstance().setCatelogStyle(new JSONObject(prefs.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		RelativeLayout topbarLayout = (RelativeLayout)findViewById(R.id.topbar);
		TextView heading = (TextView)findViewById(R.id.heading);
		ImageView customIV = (ImageView)findViewById(R.id.customIV);
		Button icon = (Button)findViewById(R.id.icon);
		if(topbar != null)
		{			
			// Stored colours lack the leading hash, so it is added before parsing.
			topbarLayout.setBackgroundColor(Color.parseColor("#"+topbar.getBackground_color()));
			Utility.setBottomTextStyles(heading,topbar.getFont(), topbar.getText_color(), topbar.getText_size());
			icon.getBackground().setColorFilter(Color.parseColor("#"+topbar.getText_color()), PorterDuff.Mode.SRC_ATOP);
		}

		RelativeLayout selectedTabRL = (RelativeLayout)findViewById(R.id.selectedTabRL);
		selectedTabRL.setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
		ImageView iconIV = (ImageView)findViewById(R.id.iconIV);
		iconIV.setColorFilter(Color.parseColor(CatalogThemEntity.primary_button_color));
		TextView titleTV = (TextView)findViewById(R.id.titleTV);
		titleTV.setTextColor(Color.parseColor(CatalogThemEntity.primary_button_color));

		icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setBackground(Utility.getGradientDrawable(Color.parseColor("#333333")));
		saveButton.setOnClickListener(this);

		// Each list is parsed separately, so a bad Interests value does not lose Locations. On
		// failure the field stays null and setListAdapter later replaces it with an empty list.
		try {
			mLocationsInProfileDatas = JSONParsingData.getInstance().setLocationsInLoginData(new JSONArray(JSONParsingData.getInstance().handleNullForString(prefs.getString("Locations", ""), "")));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			mInterestsInProfileDatas = JSONParsingData.getInstance().setInterestsInLoginData(new JSONArray(JSONParsingData.getInstance().handleNullForString(prefs.getString("Interests", ""), "")));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Marks as selected each location whose ID appears in the saved comma-separated list,
		// compared case-insensitively. For example, saved "3,7" checks items with IDs 3 and 7.
		if (mLocationsInProfileDatas != null && mLocationsInProfileDatas.size() != 0) {
			String selectedLocations = prefs.getString("PREFS_FAN_SELECTED_LOCATIONS", "");
			if (selectedLocations != null) {
				List<String> items = Arrays.asList(selectedLocations.split(","));
				for (int i=0;i<mLocationsInProfileDatas.size();i++) {
					for (int j=0;j<items.size();j++) {
						if (mLocationsInProfileDatas.get(i).getId().equalsIgnoreCase(items.get(j))) {
							mLocationsInProfileDatas.get(i).setToggleSelected(true);
						}
					}
				}
			}
		} else {
			mIsLocationsSelected = false;
			TextView locationsTV = (TextView) findViewById(R.id.locationsTV);
			locationsTV.setVisibility(TextView.GONE);
			TextView interestsTV = (TextView) findViewById(R.id.interestsTV);
			interestsTV.setVisibility(TextView.GONE);
			View view = findViewById(R.id.separatorView);
			view.setVisibility(View.GONE);
			ImageView locationsDownArrow = (ImageView) findViewById(R.id.locationsDownArrow);
			locationsDownArrow.setVisibility(ImageView.GONE);
			ImageView interestsDownArrow = (ImageView) findViewById(R.id.interestsDownArrow);
			interestsDownArrow.setVisibility(ImageView.GONE);
		}

		if (mInterestsInProfileDatas != null && mInterestsInProfileDatas.size() != 0) {
			String selectedInterests = prefs.getString("PREFS_FAN_SELECTED_INTERESTS", "");
			if (selectedInterests != null) {
				List<String> items = Arrays.asList(selectedInterests.split(","));
				for (int i=0;i<mInterestsInProfileDatas.size();i++) {
					for (int j=0;j<items.size();j++) {
						if (mInterestsInProfileDatas.get(i).getId().equalsIgnoreCase(items.get(j))) {
							mInterestsInProfileDatas.get(i).setToggleSelected(true);
						}
					}
				}
			}
		} else {
			mIsLocationsSelected = true;
			TextView locationsTV = (TextView) findViewById(R.id.locationsTV);
			locationsTV.setVisibility(TextView.GONE);
			TextView interestsTV = (TextView) findViewById(R.id.interestsTV);
			interestsTV.setVisibility(TextView.GONE);
			View view = findViewById(R.id.separatorView);
			view.setVisibility(View.GONE);
			ImageView locationsDownArrow = (ImageView) findViewById(R.id.locationsDownArrow);
			locationsDownArrow.setVisibility(ImageView.GONE);
			ImageView interestsDownArrow = (ImageView) findViewById(R.id.interestsDownArrow);
			interestsDownArrow.setVisibility(ImageView.GONE);
		}

		TextView locationsTV = (TextView) findViewById(R.id.locationsTV);
		TextView interestsTV = (TextView) findViewById(R.id.interestsTV);
		locationsTV.setOnClickListener(this);
		interestsTV.setOnClickListener(this);

		// Header must be set before the adapter. At this point a null list still makes the header
		// unchecked; setListAdapter turns nulls into empty lists only afterwards.
		setTabHeader();
		setListAdapter();

		// When enabled, a top-bar image replaces the heading text. A cached bitmap is used at
		// once; otherwise it is fetched asynchronously at the view's current width.
		if (AppConstants.sIsShowSectionTopBarImageOnAllScreens) {
			if (!AppConstants.topBarMessageImg.equalsIgnoreCase("")) {
				customIV.setVisibility(ImageView.VISIBLE);
				heading.setVisibility(TextView.GONE);
				String imageURL = AppConstants.topBarMessageImg;
				AQuery aq = new AQuery(this);
				Bitmap bitmap = aq.getCachedImage(imageURL); // image is here or
				// not
				if (bitmap != null) {
					customIV.setImageBitmap(bitmap);
				} else {
					int reqWidth = aq.id(customIV).getImageView().getWidth();
					aq.id(customIV).image(imageURL, false, true, reqWidth, -1,
							new BitmapAjaxCallback() {

						@Override
						protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
							super.callback(url, iv, bm, status);
							iv.setImageBitmap(bm);
						}
					});
				}
			} else {
				if (!AppConstants.topBarMessage.equalsIgnoreCase(""))
					heading.setText(AppConstants.topBarMessage);
			}
		} else {
			customIV.setVisibility(ImageView.GONE);
			heading.setVisibility(TextView.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Sets the header icon and title for the current tab and checks the header toggle only if
	 * every item in that list is selected. An empty list leaves it checked, because the loop never
	 * runs; a null list unchecks it.
	 */
	private void setTabHeader() {
		ImageView iconIV = (ImageView) findViewById(R.id.iconIV);
		TextView titleTV = (TextView) findViewById(R.id.titleTV);

		boolean isAllSelected = true;

		mToggleBtn = (ToggleButton) findViewById(R.id.toggleBtn);

		if (mIsLocationsSelected) {
			iconIV.setImageResource(R.drawable.map_icon);
			iconIV.setColorFilter(Color.parseColor(CatalogThemEntity.primary_button_color));
			titleTV.setText(getString(R.string.all_locations));
			if (mLocationsInProfileDatas != null) {
				for (int i = 0; i < mLocationsInProfileDatas.size(); i++) {
					if (!mLocationsInProfileDatas.get(i).isToggleSelected()) {
						isAllSelected = false;
						break;
					}
				}
			} else {
				isAllSelected = false;
			}
		} else {
			iconIV.setImageResource(R.drawable.heart_big);
			iconIV.setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_ATOP);
			titleTV.setText(getString(R.string.interests));
			if (mInterestsInProfileDatas != null) {
				for (int i = 0; i < mInterestsInProfileDatas.size(); i++) {
					if (!mInterestsInProfileDatas.get(i).isToggleSelected()) {
						isAllSelected = false;
						break;
					}
				}
			} else {
				isAllSelected = false;
			}
		}

		mToggleBtn.setChecked(isAllSelected);
		mToggleBtn.setOnClickListener(this);
	}
	
	/**
	 * Rebuilds the list for the current tab. Null master lists become empty lists here, so later
	 * click handlers can index them without null checks.
	 */
	private void setListAdapter()
	{
		ListView listView = (ListView) findViewById(R.id.listView);
		
		if(datas == null)
			datas = new ArrayList<ITypeData>();
		else
			datas.clear();
		
		if(mLocationsInProfileDatas == null)
			mLocationsInProfileDatas = new ArrayList<LocationsInProfileDataModel>();
		
		if(mInterestsInProfileDatas == null)
			mInterestsInProfileDatas = new ArrayList<InterestsInProfileDataModel>();

		if (mIsLocationsSelected) {
			datas.addAll(mLocationsInProfileDatas);
		} else {
			datas.addAll(mInterestsInProfileDatas);
		}

		// The old adapter is detached and its child views are dropped before the new adapter is
		// created, so no rows from the other tab's data are left showing.
		if (mAdapter != null){
			listView.setAdapter(null);
			listView.removeAllViewsInLayout();
			mAdapter = null;
		}

		mAdapter = new CustomizeAdapter(datas, this);
		mAdapter.setAdapterListener(new OnSetViewListener() {

			@Override
			public View onViewSet(Context context, Call call) {
				
				View convertView = getLayoutInflater().inflate(R.layout.locations_interests_profile_list_item, call);
				return convertView;
			}

			@Override
			public void onSetData(View convertView, ITypeData data, final int position) {
				TextView titleTV = (TextView) convertView.findViewById(R.id.titleTV);
				final ToggleButton toggleBtn = (ToggleButton) convertView.findViewById(R.id.toggleBtn);

				if (data instanceof LocationsInProfileDataModel) {

					LocationsInProfileDataModel dataModel = (LocationsInProfileDataModel) data;
					titleTV.setText(dataModel.getName());
					toggleBtn.setChecked(dataModel.isToggleSelected());

				} else {

					InterestsInProfileDataModel dataModel = (InterestsInProfileDataModel) data;
					titleTV.setText(dataModel.getName());
					toggleBtn.setChecked(dataModel.isToggleSelected());
				}

				// ToggleButton has already flipped its state when this runs, so isChecked() is the
				// new value.
				toggleBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mIsAllSelected = true;
						// Checking an item needs a full scan to know whether all are now selected.
						// Unchecking one means not all can be selected, so no scan is needed.
						if (toggleBtn.isChecked()) {
							if (mIsLocationsSelected) {
								mLocationsInProfileDatas.get(position).setToggleSelected(toggleBtn.isChecked());
								for (int i = 0; i < mLocationsInProfileDatas.size(); i++) {
									if (!mLocationsInProfileDatas.get(i).isToggleSelected()) {
										mIsAllSelected = false;
										break;
									}
								}
							} else {
								mInterestsInProfileDatas.get(position).setToggleSelected(toggleBtn.isChecked());
								for (int i = 0; i < mInterestsInProfileDatas.size(); i++) {
									if (!mInterestsInProfileDatas.get(i).isToggleSelected()) {
										mIsAllSelected = false;
										break;
									}
								}
							}
						} else {
							mIsAllSelected = false;
							if (mIsLocationsSelected) {
								mLocationsInProfileDatas.get(position).setToggleSelected(toggleBtn.isChecked());
							} else {
								mInterestsInProfileDatas.get(position).setToggleSelected(toggleBtn.isChecked());
							}
						}

						// Refreshes the rows and keeps the header toggle in step with the per-row
						// states.
						mAdapter.notifyDataSetChanged();
						mToggleBtn.setChecked(mIsAllSelected);
					}
				});
			}
		});
		
		listView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		// Tab clicks update the flag, then the header, the tab styling and the list, in that
		// order, so each reads the new tab.
		switch (v.getId()) {
		
			case R.id.locationsTV:
	
				mIsLocationsSelected = true;
				setTabHeader();
				setTopBarTabs();
				setListAdapter();
				break;
	
			case R.id.interestsTV:
	
				mIsLocationsSelected = false;
				setTabHeader();
				setTopBarTabs();
				setListAdapter();
				break;
	
			case R.id.toggleBtn:
	
				// The header toggle has already flipped, so its new state is applied to every item
				// in the current list only.
				if (mToggleBtn.isChecked()) {
					mIsAllSelected = true;
				} else {
					mIsAllSelected = false;
				}
				if (mIsLocationsSelected) {
					for (int i = 0; i < mLocationsInProfileDatas.size(); i++) {
						mLocationsInProfileDatas.get(i).setToggleSelected(mIsAllSelected);
					}
				} else {
					for (int i = 0; i < mInterestsInProfileDatas.size(); i++) {
						mInterestsInProfileDatas.get(i).setToggleSelected(mIsAllSelected);
					}
				}
				mAdapter.notifyDataSetChanged();
				break;
	
			case R.id.saveButton:
	
				// Only the list of the tab on screen is sent. The other tab's ID strings stay
				// empty for this request.
				if(Utility.isOnline(this))
				{
					if(mLocationsInProfileDatas == null)
						mLocationsInProfileDatas = new ArrayList<LocationsInProfileDataModel>();
					
					if(mInterestsInProfileDatas == null)
						mInterestsInProfileDatas = new ArrayList<InterestsInProfileDataModel>();
	
					mIsSavingLocations = mIsLocationsSelected;
					enableLocationsIDs = "";
					enableInterestsIDs = "";
					disableLocationsIDs = "";
					disableInterestsIDs = "";
	
					// Selected IDs go to the enabled string and the rest to the disabled string,
					// comma-joined. Example: IDs a, b, c with a and c checked gives enable "a,c"
					// and disable "b,"; the trailing-comma step below turns that into "b".
					if (mIsLocationsSelected) {
						for (int i=0;i<mLocationsInProfileDatas.size();i++) {
							if (i ==  mLocationsInProfileDatas.size()-1) {
								if (mLocationsInProfileDatas.get(i).isToggleSelected()) {
									enableLocationsIDs = enableLocationsIDs + mLocationsInProfileDatas.get(i).getId();
								} else {
									disableLocationsIDs = disableLocationsIDs + mLocationsInProfileDatas.get(i).getId();
								}
							} else {
								if (mLocationsInProfileDatas.get(i).isToggleSelected()) {
									enableLocationsIDs = enableLocationsIDs + mLocationsInProfileDatas.get(i).getId() + ",";
								} else {
									disableLocationsIDs = disableLocationsIDs + mLocationsInProfileDatas.get(i).getId() + ",";
								}
							}
						} 
					} else {
						for (int i=0;i<mInterestsInProfileDatas.size();i++) {
							if (i ==  mInterestsInProfileDatas.size()-1) {
								if (mInterestsInProfileDatas.get(i).isToggleSelected()) {
									enableInterestsIDs = enableInterestsIDs + mInterestsInProfileDatas.get(i).getId();
								} else {
									disableInterestsIDs = disableInterestsIDs + mInterestsInProfileDatas.get(i).getId();
								} 
							} else {
								if (mInterestsInProfileDatas.get(i).isToggleSelected()) {
									enableInterestsIDs = enableInterestsIDs + mInterestsInProfileDatas.get(i).getId() + ",";
								} else {
									disableInterestsIDs = disableInterestsIDs + mInterestsInProfileDatas.get(i).getId() + ",";
								} 
							}
						}
					}
	
					// A trailing comma is left whenever the last item went to the other string, so
					// each string is trimmed by one character in that case.
					if (enableLocationsIDs.endsWith(",")) {
						enableLocationsIDs = enableLocationsIDs.substring (0, enableLocationsIDs.length()-1);
					}
					
					if (disableLocationsIDs.endsWith(",")) {
						disableLocationsIDs = disableLocationsIDs.substring (0, disableLocationsIDs.length()-1);
					}
					
					if (enableInterestsIDs.endsWith(",")) {
						enableInterestsIDs = enableInterestsIDs.substring (0, enableInterestsIDs.length()-1);
					}
					
					if (disableInterestsIDs.endsWith(",")) {
						 disableInterestsIDs = disableInterestsIDs.substring (0, disableInterestsIDs.length()-1);
					}
					
					// Request carries the fan ID from preferences, the app ID and the enabled and
					// disabled ID strings for the current tab.
					ExtraRequestData extraRequestData = new ExtraRequestData()
					.addParam("fan_id", prefs.getString("PREFS_FAN_ID", ""))
					.addParam("mobapp_id", AppConstants.APP_ID);
		
					if(mIsLocationsSelected)
						extraRequestData.addParam("enable", enableLocationsIDs)
								   		.addParam("disable", disableLocationsIDs);
					else
						extraRequestData.addParam("enable", enableInterestsIDs)
								   		.addParam("disable", disableInterestsIDs);
		
					String url = "https://api.appserver.example/fans/add_groups.json";
					sfCallback callback = new sfCallback() {
						@Override
						public void onSuccess(Object data) {
							// The response is passed on as text; parsing and persistence happen in
							// SetPostData.
							SetPostData(data.toString());
						}
						@Override
						public void onFailure(Object data) {
							// Dialogs are only shown while the activity is not finishing, because
							// the callback can arrive after the user has left the screen.
							if (!isFinishing()) {
								Utility.showDialog(LocationsInterestsActivity.this, AppConstants.APP_NAME, getResources().getString(R.string.menus_someting_went_wrong_please_try_after_some_time));
							}
						}
					};
		
					MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
				}
				else
				{
					Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Highlights the active tab label in white with dark text and shows its down arrow. The other
	 * tab gets a dark background and an invisible arrow, which keeps its space in the layout.
	 */
	private void setTopBarTabs() {
		TextView locationsTV = (TextView) findViewById(R.id.locationsTV);
		TextView interestsTV = (TextView) findViewById(R.id.interestsTV);
		
		ImageView locationsDownArrow = (ImageView) findViewById(R.id.locationsDownArrow);
		ImageView interestsDownArrow = (ImageView) findViewById(R.id.interestsDownArrow);

		if (mIsLocationsSelected) {
			locationsTV.setBackgroundColor(Color.WHITE);
			locationsTV.setTextColor(Color.parseColor("#3a3a3a"));
			locationsDownArrow.setVisibility(ImageView.VISIBLE);
			interestsDownArrow.setVisibility(ImageView.INVISIBLE);

			interestsTV.setBackgroundColor(Color.parseColor("#4d4d4d"));
			interestsTV.setTextColor(Color.WHITE);
		} else {
			interestsTV.setBackgroundColor(Color.WHITE);
			interestsTV.setTextColor(Color.parseColor("#3a3a3a"));
			interestsDownArrow.setVisibility(ImageView.VISIBLE);
			locationsDownArrow.setVisibility(ImageView.INVISIBLE);

			locationsTV.setBackgroundColor(Color.parseColor("#4d4d4d"));
			locationsTV.setTextColor(Color.WHITE);
		}
	}
	
	/**
	 * Expects a JSON object with a "result" object inside. Selections are stored only when status
	 * is the string "1", compared case-insensitively.
	 */
	public void SetPostData(String response) 
	{
		Log.i("APPLOG", response);
		if (response != null) 
		{
			try {	
				JSONObject json = new JSONObject(response);
				json = json.getJSONObject("result");
				if (json.has("status") && json.getString("status").equalsIgnoreCase("1"))
				{
					Log.i("Saved", response);

					SharedPreferences.Editor editor = prefs.edit();
					// The prefs key follows the tab that was on screen when the last save was
					// sent. The value is the enabled list built by that save.
					if (mIsSavingLocations) {
						editor.putString("PREFS_FAN_SELECTED_LOCATIONS", enableLocationsIDs);
					} else {
						editor.putString("PREFS_FAN_SELECTED_INTERESTS", enableInterestsIDs);
					}
					editor.commit();

				}
				// Any server message is shown whether or not the save succeeded. A parse failure
				// or a missing "result" goes to the generic error dialog instead.
				if (json.has("message")) {
					if (!isFinishing()) {
						Utility.showDialog(this, AppConstants.APP_NAME, json.getString("message"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (!isFinishing()) {
					Utility.showDialog(this, AppConstants.APP_NAME,getResources().getString(R.string.menus_someting_went_wrong_please_try_after_some_time));
				}
			}
		} else {
			if (!isFinishing()) {
				Utility.showDialog(this, AppConstants.APP_NAME,getResources().getString(R.string.menus_someting_went_wrong_please_try_after_some_time));
			}
		}

	}
}
