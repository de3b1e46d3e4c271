/*
 * A settings screen that shows the signed-in user's name, photo and login type above a list of
 * profile actions. onResume either pops the back stack right after a fresh login or calls init,
 * which reads stored preferences, styles the header for the login type, loads the photo and builds
 * the list that SocialListAdapter draws and onItemClick dispatches. For the PREVIEW login type,
 * tapping the photo offers the camera or the gallery. onActivityResult then passes the image
 * through a crop step where one is available, writes it into the file that cameraImage points to,
 * and calls uploadPhotoOnServer. The upload task reports back through handler, which shows a toast
 * and, on success, the new photo. cameraImage, userPhotoBmp and mSelectedFile carry state between
 * these steps.
 */
package com.galnevel.storelogin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.auth.TwitterHandle;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.InterestsInProfileDataModel;
import com.galnevel.datamodel.entities.LocationsInProfileDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A support Fragment despite its name, and it listens for taps on its own list.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SocialProfileMenuActivity extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Parsed in init from the "Locations" preference, and only used to decide whether the
	 * Notifications row appears; a failed parse keeps whatever an earlier init stored here.
	 */
	private ArrayList<LocationsInProfileDataModel> locationsInLoginDatas;
	/**
	 * Parsed in init from the "Interests" preference and used the same way as
	 * locationsInLoginDatas.
	 */
	private ArrayList<InterestsInProfileDataModel> interestsInLoginDatas;

	private ListView listView;
	/**
	 * Rows built by init; the adapter and onItemClick both index into this same list, so a
	 * position in the list view maps straight to an entry here.
	 */
	private ArrayList<ProfileList> list;
	/**
	 * The last chosen photo; handler shows it after a successful upload, and init uses a non-null
	 * value to avoid painting the default icon over it.
	 */
	private Bitmap userPhotoBmp;
	private Object mobAppSettingDataModel;
	AQuery aq;
	String loginType;
	/**
	 * Static, so it holds the activity of whichever instance ran onCreate last.
	 */
	private static Context context;
	private ImageView profileImageView;
	/**
	 * Uri of a fresh empty jpg that init creates only for the PREVIEW login type; the camera,
	 * picker and crop steps are asked to write there, and the results are read back from it.
	 */
	private Uri cameraImage;

	/**
	 * The file handed to the upload; while it is null, uploadPhotoOnServer does nothing.
	 */
	private File mSelectedFile;
	private View rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it is ready before init, run from onResume, loads the profile photo
		// through it.
		aq = new AQuery(getActivity());
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, null,
				null);
		((HolderActivity) getActivity()).mIsSectionChildFragmentOpen = false;
		((HolderActivity) getActivity()).topbarLayout
				.setTitle(getString(R.string.settings));

		// The views are looked up later in init rather than here, because init runs again on every
		// resume.
		rootLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.social_profile_menu, null);
		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the static login flag is set, it is cleared first so the next resume builds the
		// screen normally, and the back stack is popped instead of rebuilding.
		if (HolderActivity.isLoggedIn) {
			HolderActivity.isLoggedIn = false;
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			// Running init on every resume rebuilds the header and list from the current
			// preferences after returning from the login or photo screens.
			init();
		}

	}

	private void init() {

		SocialManager.getInstance().initFBHandle(getActivity());
		SocialManager.getInstance().initTWHandle(getActivity());

		// Installs a TwitterHandle built from the key and secret string resources; its
		// authenticated callback only logs the two values.
		SocialManager.getInstance().TwitterHandle = new TwitterHandle(
				getActivity(), getResources().getString(R.string.consumerKey),
				getResources().getString(R.string.consumerSecret)) {
			protected void authenticated(String secret, String token) {
				AQUtility.debug("secret", secret);
				AQUtility.debug("token", token);

			}
		};

		profileImageView = (ImageView) rootLayout
				.findViewById(R.id.profileImageView);
		profileImageView.setAdjustViewBounds(true);
		ImageView loginTypeImageView = (ImageView) rootLayout
				.findViewById(R.id.loginTypeImageView);
		TextView nameTextView = (TextView) rootLayout
				.findViewById(R.id.nameTextView);
		SharedPreferences myPref = StorageManager.getInstance()
				.getSharedPrefs(getActivity());

		String firstName = myPref.getString("PREFS_FAN_NAME", "");
		String photo = myPref.getString("PREFS_FAN_PHOTO", "");
		loginType = myPref.getString("PREFS_LOGIN_TYPE", "");
		/* Get Background Image */
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		HomeTabData homeTabData = null;
		try {
			MyGalneVelApplication application = (MyGalneVelApplication) getActivity()
					.getApplicationContext();
			homeTabData = application.get_holderActivity()
					.getHomeTabData(29);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
		if (homeTabData != null) {
			ImageView sectionBG = (ImageView) rootLayout
					.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(context,
					homeTabData.get_id(), sectionBG,
					R.color.catalog_light_bg);
		}

		nameTextView.setText(firstName);
		RelativeLayout topRelativeLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.topRelativeLayout);
		loginTypeImageView.setVisibility(View.VISIBLE);
		LinearLayout cameraLL = (LinearLayout) rootLayout
				.findViewById(R.id.cameraLL);
		// Facebook and Twitter logins get their brand colour and icon and hide the camera strip;
		// any other type takes its colours from the button style JSON stored under "all".
		if (loginType.equals(LoginType.FACEBOOK.toString())) {
			cameraLL.setVisibility(View.GONE);
			topRelativeLayout.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(0f, 0f, 0f,
							0f, getResources().getColor(R.color.facebook)));
			loginTypeImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.facebook));
		} else if (loginType.equals(LoginType.TWITTER.toString())) {
			cameraLL.setVisibility(View.GONE);
			topRelativeLayout.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(0f, 0f, 0f,
							0f, getResources().getColor(R.color.twitter)));
			loginTypeImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.twitter));
		} else {
			ButtonCustomStyle buttonCustomStyle = null;
			try {
				// A missing or malformed "all" value ends in the catch and leaves
				// buttonCustomStyle null, so the fixed default colour below is used.
				buttonCustomStyle = JSONParsingData.getInstance()
						.setButtonStyle(
								new JSONObject(myPref.getString("all", null)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (buttonCustomStyle != null) {
				// Stored colours carry no leading '#', so one is added: for example, "FFFFFF"
				// becomes "#FFFFFF".
				nameTextView.setTextColor(Color.parseColor("#"
						+ buttonCustomStyle.getText_color()));
				topRelativeLayout.setBackground(Utility.getGradientDrawable(Color.parseColor("#"
								+ buttonCustomStyle.getColor())));
			} else {
				topRelativeLayout.setBackground(Utility.getGradientDrawable(Color.parseColor("#"+"D05F2B")));
			}
			loginTypeImageView.setVisibility(View.GONE);
			cameraLL.setVisibility(View.VISIBLE);
			// Both gradient stops are the same 50% black, so the strip is a flat translucent
			// shade.
			int colors[] = { Color.parseColor("#80000000"),
					Color.parseColor("#80000000") };
			GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					colors);
			// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
			// bottom-left, so only the bottom corners are rounded, at 8 pixels.
			float[] radii = { 0f, 0f, 0f, 0f, 8f, 8f, 8f, 8f };
			grad.setCornerRadii(radii);
			cameraLL.setBackground(grad);
		}

		// A remote photo is requested as a 300x300 thumbnail. A cached copy is shown at once;
		// otherwise AQuery fetches it with file caching, shows no_image_logo until it arrives, and
		// the callback rounds the image when it loads.
		if (photo.startsWith("http")) {

			String imageURL = Utility.getSquareImageThumbPhotoURL(photo, 300,
					300);
			Bitmap bitmap = aq.getCachedImage(imageURL);
			if (bitmap != null) {
				profileImageView.setImageBitmap(Utility
						.getRoundedCornerBitmap(bitmap));
			} else {
				aq.id(profileImageView)
						.image(imageURL, false, true, 300,
								R.drawable.no_image_logo,
								new BitmapAjaxCallback() {

									protected void callback(String url,
											ImageView iv, android.graphics.Bitmap bm,
											AjaxStatus status) {
										if (bm != null) {
											iv.setImageBitmap(Utility
													.getRoundedCornerBitmap(bm));
										}
									};
								});

			}
		} else {
			// For a local or empty photo value, the app icon is shown only when no photo has been
			// chosen on this screen yet.
			if (userPhotoBmp == null) {
				Bitmap icon = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				profileImageView.setImageBitmap(Utility
						.getRoundedCornerBitmap(icon));
			}
		}
		// The file name includes the current time in milliseconds, so each init makes a new file;
		// either branch leaves it existing and empty. The empty length is what the gallery result
		// path checks. onActivityResult runs before the onResume that follows, so a result reads
		// the file from the previous init before init replaces cameraImage.
		if(loginType.equals(LoginType.PREVIEW.toString())){
			Calendar cal = Calendar.getInstance();
	    	File file = new File(StorageManager.getInstance().getAppCatchDir(),"" + AppConstants.APP_NAME + "_" +cal.getTimeInMillis() + ".jpg");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				file.delete();
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			cameraImage = Uri.fromFile(file);
			profileImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder getImageFrom = new AlertDialog.Builder(getActivity());
					getImageFrom.setTitle(getActivity().getString(R.string.update_photo));
					final CharSequence[] options = { getActivity().getString(R.string.take_a_pic), getActivity().getString(R.string.pick_from_gallery), getActivity().getString(R.string.no_thanks) };
					getImageFrom.setItems(options, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which follows the order of options: 0 takes a picture, 1 picks from
							// the gallery, 2 dismisses.
							if (which == 0) {
								// The camera writes the full-size picture to cameraImage; request
								// code 1000 leads to the crop step in onActivityResult.
								Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImage);
								// With no camera app, the exception is swallowed and the dialog
								// simply closes.
								try {
									cameraIntent.putExtra("return-data", true);
									startActivityForResult(cameraIntent, 1000);
								} catch (ActivityNotFoundException localActivityNotFoundException) {

								}
								dialog.dismiss();
							} else if (which == 1) {
								// The gallery picker is asked to crop to a 1:1, 200x200 image,
								// write it to cameraImage and also return it as "data"; request
								// code 2000.
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);

								intent.putExtra("crop", "true");
								intent.putExtra("aspectX", 1);
								intent.putExtra("aspectY", 1);
								intent.putExtra("outputX", 200);
								intent.putExtra("outputY", 200);
								intent.putExtra("output", cameraImage);
								intent.putExtra("return-data", true);

								startActivityForResult(intent, 2000);

							} else {
								dialog.dismiss();
							}

						}
					});
					getImageFrom.show();

				}
			});
		}

		listView = (ListView) rootLayout.findViewById(R.id.listView);

		// A new list on each init, so rows never pile up across resumes.
		list = new ArrayList<SocialProfileMenuActivity.ProfileList>();
		MyGalneVelApplication application = (MyGalneVelApplication) getActivity()
				.getApplicationContext();

		application.get_holderActivity().getHomeTabData(18);
		SharedPreferences prefs = getActivity().getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		// handleNullForString turns a missing value into "", which fails to parse as a JSON array
		// and lands in the catch.
		try {
			locationsInLoginDatas = JSONParsingData.getInstance()
					.setLocationsInLoginData(
							new JSONArray(JSONParsingData.getInstance()
									.handleNullForString(
											prefs.getString(
													"Locations",
													""), "")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			interestsInLoginDatas = JSONParsingData.getInstance()
					.setInterestsInLoginData(
							new JSONArray(
							JSONParsingData.getInstance()
									.handleNullForString(prefs.getString(
											"Interests", ""),
											"")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		/** wallet check ***/
		JSONParsingData.getInstance();
		((HolderActivity) getActivity()).mobAppSettingDataModel.isWallet();

		// Only cases 0, 1 and 3 add rows, giving Edit profile, then Accounts, then Notifications
		// when there is at least one location or interest. No case adds ORDERS or WALLET.
		for (int i = 0; i < 5; i++) {

			switch (i) {
			case 0:
				ProfileList profileList = new ProfileList();
				profileList.setTitle(getString(R.string.edit_profile));
				profileList.setListType(ListType.EDIT_PROFILE);
				list.add(profileList);
				break;
			case 1:
				profileList = new ProfileList();// accounts
				profileList.setTitle(getString(R.string.accounts));

				profileList.setListType(ListType.ACCOUNTS);
				list.add(profileList);
				break;
			case 3:
				if ((locationsInLoginDatas != null && locationsInLoginDatas
						.size() > 0)
						|| (interestsInLoginDatas != null && interestsInLoginDatas
								.size() > 0)) {
					profileList = new ProfileList();// notifications
					profileList.setTitle(getString(R.string.notifications));
					profileList.setListType(ListType.NOTIFICATIONS);
					list.add(profileList);
				}

				break;
			case 4:
				break;

			default:
				break;
			}
		}
		// A new adapter each time, bound to the list just built.
		listView.setAdapter(new SocialListAdapter());
		listView.setOnItemClickListener(this);
	}

	/**
	 * One menu row: the title shown, plus the type that picks its icon in getView and its action
	 * in onItemClick.
	 */
	class ProfileList {

		private String title;
		private ListType listType;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public ListType getListType() {
			return listType;
		}

		public void setListType(ListType listType) {
			this.listType = listType;
		}

	}

	public class SocialListAdapter extends BaseAdapter {

		/**
		 * Reused by every getView call, so it is only meaningful inside a single call.
		 */
		ViewHolder viewHolder;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ProfileList getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// New rows are inflated and their views cached in the tag; recycled rows reuse the
			// cached holder.
			if (convertView == null) {

				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.team_category_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.TextView_catName);
				viewHolder.ImageView_catLogo = (ImageView) convertView
						.findViewById(R.id.ImageView_catLogo);
				viewHolder.menu_image_ProgressBar = (ProgressBar) convertView
						.findViewById(R.id.menu_image_ProgressBar);
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();

			}

			// Every shared style is reset on each call, because a recycled row may still carry the
			// settings of another position.
			viewHolder.menu_image_ProgressBar.setVisibility(View.GONE);

			convertView.findViewById(R.id.rootLayout).setBackgroundColor(
					Color.WHITE);
			viewHolder.title.setTextColor(Color.BLACK);
			viewHolder.title.setTextSize(16);
			viewHolder.title.setTypeface(null, Typeface.NORMAL);
			// These constructor values are raw pixels, so the icon is 45x45 pixels on every screen
			// density.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					45, 45);
			viewHolder.ImageView_catLogo.setLayoutParams(params);

			switch (getItem(position).getListType()) {
			case EDIT_PROFILE:
				viewHolder.ImageView_catLogo
						.setImageResource(R.drawable.edit_profile_icon);

				viewHolder.title.setText(getItem(position).getTitle());

				break;
			case ACCOUNTS:
				viewHolder.ImageView_catLogo
						.setImageResource(R.drawable.login_icon_blue);

				viewHolder.title.setText(getItem(position).getTitle());

				break;
			case ORDERS:
				viewHolder.ImageView_catLogo
						.setImageResource(R.drawable.past_orders_icon);

				viewHolder.title.setText(getItem(position).getTitle());

				break;

			case NOTIFICATIONS:
				viewHolder.ImageView_catLogo
						.setImageResource(R.drawable.notification_profile_icon);

				viewHolder.title.setText(getItem(position).getTitle());

				break;

			case WALLET:
				viewHolder.ImageView_catLogo.setImageResource(R.drawable.wallet);
				viewHolder.ImageView_catLogo
						.setColorFilter(getResources()
								.getColor(
										R.color.blue_for_account_setting_list_icon));
				viewHolder.title.setText(getItem(position).getTitle());

				break;

			default:
				break;
			}

			return convertView;
		}

		private class ViewHolder {

			public ProgressBar menu_image_ProgressBar;
			TextView title;
			ImageView ImageView_catLogo;
		}
	}

	/**
	 * Request codes: 1000 is the camera, 2000 the gallery and 3000 the crop. Any other code, or a
	 * result that is not OK, clears the photo and file so nothing is uploaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
			try {

				// The system crop activity is asked to crop the camera file to a 200x200 square
				// and return it as "data"; its result comes back as 3000.
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				cropIntent.setDataAndType(cameraImage, "image/*");

				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("aspectX", 1);
				cropIntent.putExtra("aspectY", 1);
				cropIntent.putExtra("outputX", 200);
				cropIntent.putExtra("outputY", 200);
				cropIntent.putExtra("return-data", true);

				startActivityForResult(cropIntent, 3000);
			} catch (Exception e) {

				// When crop cannot start, the full camera image is shown without rounding; failing
				// that, the camera's "data" thumbnail is shown rounded. Neither path sets
				// mSelectedFile, so nothing is uploaded.
				try {
					userPhotoBmp = MediaStore.Images.Media.getBitmap(
							getActivity().getApplicationContext()
									.getContentResolver(), cameraImage);
					profileImageView.setImageBitmap(userPhotoBmp);
				} catch (Exception e1) {
					e1.printStackTrace();
					if (data != null) {
						userPhotoBmp = (Bitmap) data.getExtras().getParcelable("data");
						profileImageView.setImageBitmap(Utility
								.getRoundedCornerBitmap(userPhotoBmp));
					}

				}

			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
			Bundle extras = data.getExtras();
			// A picker that ignores the crop and "output" extras returns only the picked image's
			// address and leaves cameraImage empty: the image is copied there and returned as "data".
			if (new File(cameraImage.getPath()).length() == 0 && data.getData() != null) {
				try {
					InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
					FileOutputStream out = new FileOutputStream(cameraImage.getPath());
					AQUtility.copy(in, out);
					AQUtility.close(in);
					AQUtility.close(out);
				} catch (IOException e) {
					e.printStackTrace();
				}
				extras = new Bundle();
				// The copied file is decoded at full size and stored as "data", so the code below
				// reads it as it would a picker's own result.
				extras.putParcelable("data", BitmapFactory.decodeFile(cameraImage.getPath()));
			}
			// The upload sends the file at cameraImage, while userPhotoBmp is kept only for
			// display once the upload succeeds.
			if (extras != null) {
				userPhotoBmp = (Bitmap) extras.getParcelable("data");
				mSelectedFile = new File(cameraImage.getPath());
				if(mSelectedFile.exists()){
					Log.e("GALNEVEL", "EXISTS");
				}
				uploadPhotoOnServer();
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 3000) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				userPhotoBmp = (Bitmap) extras.getParcelable("data");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The cropped bitmap is re-encoded as JPEG at quality 40 and overwrites the
				// cameraImage file, which is then uploaded.
				userPhotoBmp.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

				mSelectedFile = new File(cameraImage.getPath());
				FileOutputStream fo = null;
				try {
					fo = new FileOutputStream(mSelectedFile);
					fo.write(bytes.toByteArray());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					// Closed in finally, so the stream is released even when the write fails.
					if (fo != null){
						try {
							fo.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}

				uploadPhotoOnServer();
			}
		} else {
			userPhotoBmp = null;
			mSelectedFile = null;
		}
	}

	enum ListType {

		EDIT_PROFILE, ACCOUNTS, ORDERS, NOTIFICATIONS, WALLET
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("fblike", "");
		// pos indexes the same list that the adapter draws.
		switch (list.get(pos).getListType()) {
		case EDIT_PROFILE:
			bundle.putBoolean("IS_EDIT_PROFILE", true);
			// Edit profile and Accounts both open LoginScreenManager; only the IS_EDIT_PROFILE
			// flag tells the two apart.
			bundle.putString("PROPERTY_FRAGMENT_NAME", LoginScreenManager.class.getName());
			intent.putExtras(bundle);
			intent.setClass(getActivity(), LoginScreenManager.class);
			startActivity(intent);
			break;
		case ACCOUNTS:
			bundle.putString("PROPERTY_FRAGMENT_NAME", LoginScreenManager.class.getName());
			intent.putExtras(bundle);
			intent.setClass(getActivity(), LoginScreenManager.class);
			startActivity(intent);
			break;

		case ORDERS:
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			// Section 0 is used when AppConstants.isStoreSection is set, otherwise section 18.
			int sectionId = 0;
			if(AppConstants.isStoreSection){
				sectionId = 0;
			}
			else{
				sectionId = 18;
			}
			HomeTabData homeTabData = ((HolderActivity)getActivity()).getHomeTabData(sectionId);
			Fragment fragment = ((HolderActivity)getActivity()).getSectionFragment(homeTabData);
			// The section fragment must already carry an arguments bundle, because the flag is put
			// straight into it.
			fragment.getArguments().putBoolean("IS_FROM_SETTINGS_SCREEN", true);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Added to the back stack, so Back returns here and onResume runs init again.
			fragmentTransaction.replace(R.id.rootFrameLayout, fragment, SocialProfileMenuActivity.class.getSimpleName());
			fragmentTransaction.addToBackStack(SocialProfileMenuActivity.class.getSimpleName());
			fragmentTransaction.commit();
			
			((HolderActivity)getActivity()).mIsSectionChildFragmentOpen = true;
			break;

		case NOTIFICATIONS:
			intent.putExtras(bundle);
			intent.setClass(getActivity(), LocationsInterestsActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}

	}

	
	@Override
	public void onDestroyView() {
		((HolderActivity)getActivity()).mIsSectionChildFragmentOpen =false;
		super.onDestroyView();
	}

	/**
	 * From Honeycomb on, execute() runs tasks one at a time on a shared serial executor; the
	 * thread pool lets the upload run alongside other tasks.
	 */
	private void uploadPhotoOnServer() {
		if (mSelectedFile != null){
			UploadPicAsyncTask uploadPhotoTask = new UploadPicAsyncTask(getActivity(), mSelectedFile, handler);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				uploadPhotoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else{
				uploadPhotoTask.execute();
			}
		}

	}

	/**
	 * Created when the fragment is constructed, so messages are handled on that thread's looper. A
	 * message whose what equals Activity.RESULT_OK counts as success, and any other value counts
	 * as failure.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The screen may be gone by the time the upload ends.
			if (!isAdded())
				return true;
			if (msg.what == Activity.RESULT_OK) {
				Toast.makeText(getActivity(),getString(R.string.photo_uploaded_successfully),Toast.LENGTH_SHORT).show();
				// The new photo replaces the old one only after a successful upload; after a
				// failure the previous image stays.
				profileImageView.setImageBitmap(Utility
						.getRoundedCornerBitmap(userPhotoBmp));
			} else {
				Toast.makeText(getActivity(), getString(R.string.photo_uploading_failed),Toast.LENGTH_SHORT).show();

			}
			return true;
		}
	});

}
