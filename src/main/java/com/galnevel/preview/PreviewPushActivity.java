/*
 * Lets a user type a push-notification message, optionally choose an app section, a record in it
 * and a recipient group, and post it with a hash-based key. On creation it posts a request for the
 * sections and groups. Every reply goes through SetPostData, which reads mRequestCode to decide
 * whether the payload fills the section and group spinners or the record spinner. Choosing a
 * section calls getRecords, which sets mRequestCode to 2 and fetches that section's records.
 * Submitting hashes values from the AppData passed in the intent and posts the message;
 * handlerToCheckHash then re-enables the button and shows the server's reply.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.PreviewPushAppTabDataRecords;
import com.galnevel.datamodel.entities.PreviewPushAppsTabData;
import com.galnevel.datamodel.entities.PreviewPushGroupsData;
import com.galnevel.preview.entities.AppData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewPushActivity extends Activity {

	/**
	 * Read from the APP_TAB_DATA intent extra; its ids and created date supply the message and key
	 * that are hashed on submit.
	 */
	private AppData appData;
	private Activity mActivity;

	/**
	 * Both are set just before a send, so the timestamp inside the hashed message and the
	 * time_stamp parameter are the same string.
	 */
	private String currentTimeInUTC = "", enteredMessage = "";
	/**
	 * Tells SetPostData which request a reply belongs to: 1 for sections and groups, 2 for one
	 * section's records. It is set just before each request is posted.
	 */
	private int mRequestCode;

	private ArrayList<PreviewPushAppsTabData> pushAppsTabDatas = new ArrayList<PreviewPushAppsTabData>();
	private ArrayList<PreviewPushAppTabDataRecords> pushAppsDataRecords = new ArrayList<PreviewPushAppTabDataRecords>();
	private ArrayList<PreviewPushGroupsData> pushGroupsDatas = new ArrayList<PreviewPushGroupsData>();

	/**
	 * Current spinner choices. A null section means apptab_id, record_id and model_class are not
	 * sent at all. The group starts at "1" and goes back to "1" when the group spinner has nothing
	 * selected.
	 */
	private String mSelectedSection = null, mSelectedRecord = null,
			mSelectedGroup = "1", mSelectedModelClassName = null;

	ImageView backButton;
	EditText pushEditText;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Kept so the anonymous callbacks can pass this activity to doPOST and Toast.
		mActivity = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_push_activty);

		// initUI runs before the fetch, so appData and the views exist before any reply can
		// rebuild the spinners.
		initUI();

		getSectionsData();
	}

	private void getSectionsData() {

		if (Utility.isOnline(this)) {

			// Set before posting so SetPostData parses the reply as sections and groups.
			mRequestCode = 1;

			ExtraRequestData extraRequestData = new ExtraRequestData().addParam(
					"mobapp_id", AppConstants.APP_ID);

			String url = "https://api.preview-service.example/fans/getapptabs.json";

			sfCallback callback = new sfCallback() {
				@Override
				public void onSuccess(Object data) {
					// The raw reply text goes to SetPostData, which picks its parse branch from
					// mRequestCode.
					SetPostData(data.toString());
				}

				@Override
				public void onFailure(Object data) {
				}
			};

			MyGalneVelApplication.doPOST(mActivity, url, callback,
					extraRequestData);

		} else {
			Toast.makeText(this, R.string.internet_not_available,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initUI() {

		// appData stays null when the extra is absent.
		if (this.getIntent().hasExtra("APP_TAB_DATA")) {

			appData = (AppData) this.getIntent().getParcelableExtra(
					"APP_TAB_DATA");
		}

		backButton = (ImageView) findViewById(R.id.backButton);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pushEditText = (EditText) findViewById(R.id.pushEditText);

		submitButton = (Button) findViewById(R.id.submitButton);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps do nothing unless the preview flag is set.
				if (AppConstants.isPreviewApp) {

					if (pushEditText.getText().toString().trim().length() > 0) {

						// Disabled so a second tap cannot post again while waiting;
						// handlerToCheckHash re-enables it on every message it receives.
						submitButton.setEnabled(false);

						// getting the entered message
						enteredMessage = pushEditText.getText().toString()
								.trim();

						// current time is sent in UTC milliseconds
						currentTimeInUTC = System.currentTimeMillis() + "";

						// The hashed message is mobapp_id, ingredient id, user id and time joined
						// by dashes; ids 5, 7 and 9 at time T give "5-7-9-T".
						String message = new StringBuilder(String
								.valueOf(appData.getMobapp_id())).append("-")
								.append(appData.getIngredientID())
								.append("-")
								.append(appData.getMobapp_userId())
								.append("-").append(currentTimeInUTC).toString();

						// The key is the ingredient id with the created date appended directly,
						// with no separator; id 7 and date D give "7D".
						String key = new StringBuilder(String.valueOf(appData
								.getIngredientID()))
								.append(appData.getIngredientCreatedDate())
								.toString();

						// hash sent to the server as the secret key
						String hash = GenerateHash.generateHash(message, key);

						ExtraRequestData extraRequestData = new ExtraRequestData()
								.addParam("time_stamp", currentTimeInUTC)
								.addParam("mobapp_id", AppConstants.APP_ID)
								.addParam("secret_key", hash)
								.addParam("message", enteredMessage)
								.addParam("group_id", mSelectedGroup);

						// The section fields are attached only when a section is chosen; record_id
						// can still be null if the record spinner shows None.
						if (mSelectedSection != null) {

							extraRequestData
									.addParam("apptab_id", mSelectedSection)
									.addParam("record_id", mSelectedRecord)
									.addParam("model_class",
											mSelectedModelClassName);
						}

						String urlToCheckHash = "https://api.preview-service.example/notifications/send_push_message.json";

						sfCallback callback = new sfCallback() {
							@Override
							public void onSuccess(Object data) {
								String result = data.toString();
								// what -1 carries the reply text under RESULT, and what 0 means
								// failure; both go to the handler on the main thread.
								if (handlerToCheckHash != null) {
									Message msg = new Message();
									if (result == null) {
										msg.what = 0;
									} else {
										msg.what = -1;
										Bundle bundle = new Bundle();
										bundle.putString("RESULT", result);
										msg.setData(bundle);
									}
									handlerToCheckHash.sendMessage(msg);
								}
							}

							@Override
							public void onFailure(Object data) {
								// A failed request becomes what 0, which shows the generic error
								// toast.
								if (handlerToCheckHash != null) {
									handlerToCheckHash.sendEmptyMessage(0);
								}
							}
						};

						MyGalneVelApplication.doPOST(mActivity,
								urlToCheckHash, callback, extraRequestData);

					} else {
						Toast.makeText(v.getContext(),
								"Please enter some message", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	}

	/**
	 * Handler that shows the push result in the ui.
	 */
	Handler handlerToCheckHash = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Re-enabled first so the user can retry whatever happens, including the parse
			// failures caught below.
			submitButton.setEnabled(true);

			try {
				switch (msg.what) {
				// Reads result.message from the JSON reply and shows it in a dialog that cannot be
				// cancelled, so the user has to press OK.
				case -1: {
					Bundle bundle = msg.getData();
					if (bundle.getString("RESULT") != null) {
						String result = bundle.getString("RESULT");
						JSONObject resultObj = new JSONObject(result);

						new AlertDialog.Builder(PreviewPushActivity.this)
								.setTitle("PUSH NOTIFICATION")
								.setMessage(
										resultObj.getJSONObject("result")
												.getString("message"))
								.setCancelable(false)
								.setPositiveButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Pressing OK leaves this screen.
												onBackPressed();
												dialog.dismiss();
											}
										}).show();

					}
					break;
				}

				// Code 0, or any code other than -1, shows the generic error toast.
				default: {
					Toast.makeText(
							PreviewPushActivity.this,
							getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
							Toast.LENGTH_SHORT).show();
					break;
				}
				}
			} catch (Exception exc) {
				// Reached when the reply is not JSON or has no result.message; it shows the same
				// generic toast.
				Toast.makeText(
						PreviewPushActivity.this,
						getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
						Toast.LENGTH_SHORT).show();
				exc.printStackTrace();
			}
			return true;
		}
	});

	/**
	 * Shared parser for both fetches. A result.status of "1", in any case, counts as success and
	 * is parsed by mRequestCode. Any other status shows result.message as a toast and empties the
	 * matching lists, so the spinners fall back to None or are hidden. Null or unparsable input
	 * shows the generic toast.
	 */
	public void SetPostData(String data) {

		if (data != null) {

			try {
				JSONObject result = new JSONObject(data)
						.getJSONObject("result");
				String status = result.getString("status");

				if (status != null && status.equalsIgnoreCase("1")) {

					// Incoming Data

					switch (mRequestCode) {

					case 1:

						try {

							JSONObject object = new JSONObject(data)
									.getJSONObject("result");
							JSONArray array = object.getJSONArray("data");

							pushAppsTabDatas = JSONParsingData.getInstance()
									.setPreviewPushAppsTabDatas(array);

							// groups is optional. If the groups object fails to parse, the
							// previous group list is kept and the sections are still shown.
							if (object.has("groups")) {
								try {
									pushGroupsDatas = JSONParsingData
											.getInstance()
											.setPreviewPushGroupTabDatas(
													object.getJSONObject("groups"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Runs even if parsing threw, so the spinners always show whatever lists
						// are current.
						updateSpinnerData();

						break;

					case 2:

						try {

							JSONObject object = new JSONObject(data)
									.getJSONObject("result");
							JSONObject recordsData = object.getJSONObject("data");

							pushAppsDataRecords = JSONParsingData
									.getInstance()
									.setPreviewPushAppTabDataRecords(recordsData);

						} catch (JSONException e) {
							e.printStackTrace();
						}

						updateRecordsSpinnerData();

						break;
					}

				} else {

					String message = result.getString("message");

					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

					switch (mRequestCode) {

					case 1:
						// Each list is cleared in place, or recreated if null, so
						// updateSpinnerData can iterate it; sections then show only None and the
						// group row is hidden.
						if (pushAppsTabDatas != null)
							pushAppsTabDatas.clear();
						else
							pushAppsTabDatas = new ArrayList<PreviewPushAppsTabData>();

						if (pushGroupsDatas != null)
							pushGroupsDatas.clear();
						else
							pushGroupsDatas = new ArrayList<PreviewPushGroupsData>();

						updateSpinnerData();
						break;

					case 2:
						// Dropped so an id from the failed tab cannot be sent.
						mSelectedRecord = null;
						pushAppsDataRecords.clear();

						updateRecordsSpinnerData();

						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(
						this,
						R.string.menus_someting_went_wrong_please_try_after_some_time,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this,
					R.string.menus_someting_went_wrong_please_try_after_some_time,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the record row only when records exist. Entry 0 is None, so position p maps to record
	 * p-1; for records [A, B] the list is None, A, B, and choosing B (position 2) stores the id of
	 * record 1.
	 */
	private void updateRecordsSpinnerData() {

		Spinner recordSpinner = (Spinner) findViewById(R.id.recordSpinner);

		LinearLayout recordSpinnerLayout = (LinearLayout) findViewById(R.id.recordSpinnerLayout);

		if (pushAppsDataRecords != null && pushAppsDataRecords.size() > 0) {
			recordSpinnerLayout.setVisibility(View.VISIBLE);

			ArrayList<String> recordsList = new ArrayList<String>();

			recordsList.add(getString(R.string.none));

			for (int i = 0; i < pushAppsDataRecords.size(); i++) {

				recordsList.add(pushAppsDataRecords.get(i).getName());

			}

			ArrayAdapter<String> recordAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, recordsList);

			recordAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			recordSpinner.setAdapter(recordAdapter);

			recordSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View v, int pos, long id) {

							if (pos == 0) {
								mSelectedRecord = null;
							} else {
								mSelectedRecord = pushAppsDataRecords
										.get(pos - 1).getId();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							mSelectedRecord = null;

						}
					});

		} else {
			recordSpinnerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the section spinner as None plus one entry per tab, then shows or hides the group
	 * spinner. Section position p maps to tab p-1.
	 */
	private void updateSpinnerData() {
		Spinner sectionSpinner = (Spinner) findViewById(R.id.sectionSpinner);
		Spinner groupSpinner = (Spinner) findViewById(R.id.groupSpinner);

		ArrayList<String> sectionsList = new ArrayList<String>();

		sectionsList.add(getString(R.string.none));

		for (int i = 0; i < pushAppsTabDatas.size(); i++) {

			// The custom name is used unless it is null or the literal text "null"; otherwise the
			// tab name is shown.
			if (pushAppsTabDatas.get(i).getTabCustomName() != null
					&& !pushAppsTabDatas.get(i).getTabCustomName()
							.equalsIgnoreCase("null")) {
				sectionsList.add(pushAppsTabDatas.get(i).getTabCustomName());
			} else {
				sectionsList.add(pushAppsTabDatas.get(i).getTabName());
			}
		}

		ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sectionsList);

		sectionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sectionSpinner.setAdapter(sectionAdapter);

		sectionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int pos, long id) {
						// None clears the section, model and record, and an empty record list
						// hides the record row.
						if (pos == 0) {
							mSelectedSection = null;
							mSelectedModelClassName = null;
							mSelectedRecord = null;

							pushAppsDataRecords = new ArrayList<PreviewPushAppTabDataRecords>();
							updateRecordsSpinnerData();
						} else {
							mSelectedSection = pushAppsTabDatas.get(pos - 1)
									.getAppTab_id();
							mSelectedModelClassName = pushAppsTabDatas
									.get(pos - 1).getModelName();

							// Fetches the tab's records. The previous tab's record is cleared
							// first.
							mSelectedRecord = null;
							// Cleared before the fetch so the previous tab's record id cannot be
							// sent with the new tab while the request is pending.
							pushAppsDataRecords = new ArrayList<PreviewPushAppTabDataRecords>();
							updateRecordsSpinnerData();

							getRecords(
									pushAppsTabDatas.get(pos - 1).getAppTab_id(),
									pushAppsTabDatas.get(pos - 1)
											.getModelName());
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						mSelectedSection = null;
						mSelectedModelClassName = null;
					}
				});

		LinearLayout groupSpinnerLayout = (LinearLayout) findViewById(R.id.groupSpinnerLayout);

		// The group row shows when there are two or more groups, or a single group not named
		// "all". A lone "all" group, or no groups, hides it, and mSelectedGroup keeps its current
		// value.
		if ((pushGroupsDatas != null && pushGroupsDatas.size() > 1)
				|| (pushGroupsDatas != null
						&& !pushGroupsDatas.isEmpty()
						&& !pushGroupsDatas.get(0).getName()
								.equalsIgnoreCase("all"))) {

			groupSpinnerLayout.setVisibility(View.VISIBLE);

			ArrayList<String> groupList = new ArrayList<String>();

			for (int i = 0; i < pushGroupsDatas.size(); i++) {

				groupList.add(pushGroupsDatas.get(i).getName());

			}

			ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, groupList);

			groupAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			groupSpinner.setAdapter(groupAdapter);

			groupSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View v, int pos, long id) {
							// There is no None entry here, so the position indexes the group list
							// directly.
							mSelectedGroup = pushGroupsDatas.get(pos).getId();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							mSelectedGroup = "1";
						}
					});

		} else {
			groupSpinnerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the records of one tab. mRequestCode 2 makes SetPostData fill the record spinner. On
	 * failure the record is cleared, the empty list hides the record row, and the generic toast is
	 * shown.
	 */
	protected void getRecords(String appTabID, String modelName) {

		if (Utility.isOnline(this)) {

			mRequestCode = 2;

			ExtraRequestData extraRequestData = new ExtraRequestData()
					.addParam("apptab_id", appTabID).addParam("modelName",
							modelName);

			String url = "https://api.preview-service.example/fans/apptabdata.json";

			sfCallback callback = new sfCallback() {
				@Override
				public void onSuccess(Object data) {
					SetPostData(data.toString());
				}

				@Override
				public void onFailure(Object data) {
					mSelectedRecord = null;
					pushAppsDataRecords = new ArrayList<PreviewPushAppTabDataRecords>();
					updateRecordsSpinnerData();

					Toast.makeText(mActivity,
							R.string.menus_someting_went_wrong_please_try_after_some_time,
							Toast.LENGTH_SHORT).show();
				}
			};

			MyGalneVelApplication.doPOST(mActivity, url, callback,
					extraRequestData);
		} else {
			Toast.makeText(this, R.string.internet_not_available,
					Toast.LENGTH_SHORT).show();
		}

	}
}
