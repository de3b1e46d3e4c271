/*
 * Shows one location's reservations or catalog orders as a list, with status counter tiles above
 * it that also act as filters. The static flag POFSelectLocationActivity.sIsProcessReservationFlow
 * picks the mode for fetching, parsing, tile layout and row binding; onCreate sets it to true.
 * Each fetch posts through MyGalneVelApplication.doPOST, and the success callback hands the body
 * to SetPostData, which caches the parsed list and rebuilds the counters and the adapter. Fetches
 * come from onResume, from a five-minute AutoRefreshAsync loop, and from a "New_Reservation"
 * broadcast. The mNewOrderDuration timestamp decides when FlashScreenActivity opens for catalog
 * orders.
 */
package com.galnevel.processorderflow;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.processorderflow.datamodel.AllOrdersDataModel;
import com.galnevel.processorderflow.datamodel.AllReservationsDataModel;
import com.galnevel.processorderflow.datamodel.OrdersColorScheme;
import com.galnevel.storelogin.ISetAsyncData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SetPostData from ISetAsyncData is the single entry point for every response body.
 * View.OnClickListener serves the back icon and the four counter tiles.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class POFOrdersListWithStatusesActivity extends Activity implements ISetAsyncData, View.OnClickListener {

	private ListView listView;
	/**
	 * Holds the last parsed reservation list, replaced as a whole on each successful reservation
	 * response. The tile filters read it, and it stays null until the first response arrives.
	 */
	private ArrayList<AllReservationsDataModel> mAllReservationOrdersDataModels;
	/**
	 * Holds the last parsed catalog order list, handled the same way as the reservation cache and
	 * read by the catalog filter methods.
	 */
	private ArrayList<AllOrdersDataModel> mAllCatalogOrdersDataModels;
	/**
	 * Holds the current refresh task. onResume and the toggle dialog cancel any old task before
	 * starting a new one, so they never leave two loops running. onPause and onBackPressed cancel
	 * it.
	 */
	private AutoRefreshAsync autoRefreshListAsync;
	/**
	 * Set to 1 before every request; SetPostData acts only on case 1, so the initial -1 makes any
	 * response arriving before a request a no-op.
	 */
	private short mRequestCode = -1;
	private String mLocationName;
	/**
	 * When null, requests go out without a location_id parameter.
	 */
	private String mLocationID = null;
	private TextView heading ;
	/**
	 * Read from the background loop's condition and again on the UI thread in onProgressUpdate.
	 * Clearing it ends the loop after the sleep in progress.
	 */
	private boolean mIsAutomaticRefreshEnabled = true;

	/**
	 * Wall-clock milliseconds of the last user attention. It is reset on create, on scroll state
	 * changes, on tile taps, when FlashScreenActivity returns, and when a newer first ID arrives.
	 * A pending NEW catalog order triggers the flash screen only once 60 seconds have passed since
	 * this value.
	 */
	private long mNewOrderDuration = 0;
	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts are handled only while the
	 * activity is in the foreground. Each one switches to the location in its extras, re-fetches
	 * reservations and opens the flash screen.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Get extra data included in the Intent
			mLocationID = intent.getStringExtra("LOCATION_ID");
			mLocationName = intent.getStringExtra("LOCATION_NAME");
			heading.setText(mLocationName);
			getAllReservations(mLocationID);
			playAlert() ;
			
		
			System.out.println("new reservation Recieved");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pof_orders_list_layout);
		// Every mode decision below reads this static flag: onResume, SetPostData, the row click,
		// onClick and the refresh task.
		POFSelectLocationActivity.sIsProcessReservationFlow = true;

		// Must be read before setTopBar, which copies mLocationName into the heading.
		mLocationName = getIntent().getStringExtra("LOCATION_NAME");

		setTopBar();

		listView = (ListView) findViewById(R.id.listView);

		// Only state changes matter here. Each start, fling or stop counts as user attention and
		// restarts the one-minute wait before a catalog alert.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mNewOrderDuration = System.currentTimeMillis();

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		// Without the extra, mLocationID stays null and requests cover no specific location.
		if (getIntent().hasExtra("LOCATION_ID"))
			mLocationID = getIntent().getStringExtra("LOCATION_ID");

		// Keeps the display awake so the list stays visible while it polls.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The one-minute wait for NEW orders starts counting from creation.
		mNewOrderDuration = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (POFSelectLocationActivity.sIsProcessReservationFlow) {
			// Passing null zeroes the counters and relabels the tiles for reservations before the
			// response arrives.
			setTopBarStatusForReservation(null);
			getAllReservations(mLocationID);
		} else
			getAllOrders(mLocationID);

		if (mIsAutomaticRefreshEnabled) {

			if (autoRefreshListAsync == null) {
				autoRefreshListAsync = new AutoRefreshAsync();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					autoRefreshListAsync.executeOnExecutor(Utility.threadPoolExecutor);
				else
					autoRefreshListAsync.execute();
			} else {
				// cancel(true) interrupts the sleeping background thread; the task's catch block
				// then marks it cancelled and its loop ends.
				autoRefreshListAsync.cancel(true);
				autoRefreshListAsync = new AutoRefreshAsync();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					autoRefreshListAsync.executeOnExecutor(Utility.threadPoolExecutor);
				else
					autoRefreshListAsync.execute();
			}
		} else {
			mIsAutomaticRefreshEnabled = false;
			if (autoRefreshListAsync != null)
				autoRefreshListAsync.cancel(true);
		}
		// From API 33, a runtime-registered receiver must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(mMessageReceiver, new IntentFilter("New_Reservation"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mMessageReceiver, new IntentFilter("New_Reservation"));
		 
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops polling while the activity is hidden; onResume starts a fresh task.
		if (autoRefreshListAsync != null)
			autoRefreshListAsync.cancel(true);
		// Pairs with the registration in onResume; the lifecycle alternates the two calls, so each
		// unregister has a matching register.
		unregisterReceiver(mMessageReceiver);
		 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// A RESULT_OK reply can backdate the wait through its TIME extra. For example, a TIME
			// 90 seconds in the past lets a pending NEW order flash again on the next refresh
			// instead of after another minute.
			mNewOrderDuration = data.getLongExtra("TIME", System.currentTimeMillis());
		} else {
			mNewOrderDuration = System.currentTimeMillis();
		}
	}

	/**
	 * Binds the back icon and heading, and wires the auto-refresh toggle with a confirmation
	 * dialog for each direction.
	 */
	private void setTopBar() {
		Button back = (Button) findViewById(R.id.icon);
		heading = (TextView) findViewById(R.id.heading);
		back.setOnClickListener(this);
		heading.setText(mLocationName);

		final ToggleButton toggle = (ToggleButton) findViewById(R.id.toggle);

		toggle.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
		// By the time onClick runs, the toggle has already flipped, so isChecked gives the state
		// the user asked for.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The flag takes the new value at once, before the dialog is answered, and the
				// background loop can see it during that time.
				mIsAutomaticRefreshEnabled = toggle.isChecked();
				if (mIsAutomaticRefreshEnabled) {
					// Yes starts a task, replacing any existing one. No unchecks the toggle and
					// cancels polling.
					new AlertDialog.Builder(POFOrdersListWithStatusesActivity.this).setTitle(mLocationName)
							.setMessage("Do you want to enable automatic refresh of Reservation list?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									toggle.setChecked(true);
									mIsAutomaticRefreshEnabled = toggle.isChecked();
									if (mIsAutomaticRefreshEnabled) {

										if (autoRefreshListAsync == null) {
											autoRefreshListAsync = new AutoRefreshAsync();
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												autoRefreshListAsync.executeOnExecutor(Utility.threadPoolExecutor);
											else
												autoRefreshListAsync.execute();
										} else {
											// The old task is cancelled before the new one starts,
											// so only one loop keeps fetching.
											autoRefreshListAsync.cancel(true);
											autoRefreshListAsync = new AutoRefreshAsync();
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												autoRefreshListAsync.executeOnExecutor(Utility.threadPoolExecutor);
											else
												autoRefreshListAsync.execute();
										}
									} else {
										mIsAutomaticRefreshEnabled = false;
										if (autoRefreshListAsync != null)
											autoRefreshListAsync.cancel(true);
									}
									dialog.dismiss();
								}
							}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Declining to enable reverts the toggle and flag and stops
									// any running task.
									toggle.setChecked(false);
									mIsAutomaticRefreshEnabled = false;
									if (autoRefreshListAsync != null)
										autoRefreshListAsync.cancel(true);
								}
							}).show();
				} else {

					// Yes confirms the switch-off and cancels the task. No re-checks the toggle
					// and restores the flag.
					new AlertDialog.Builder(POFOrdersListWithStatusesActivity.this).setTitle(mLocationName)
							.setMessage("Do you want to disable automatic refresh of Reservation list?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									toggle.setChecked(false);
									mIsAutomaticRefreshEnabled = toggle.isChecked();
									if (autoRefreshListAsync != null) {
										autoRefreshListAsync.cancel(true);
									}
									dialog.dismiss();
								}
							}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									toggle.setChecked(true);
									// Only the flag is restored. The running task is left as it
									// is, so polling goes on only if its loop did not re-check the
									// flag while it was false.
									mIsAutomaticRefreshEnabled = true;
									dialog.dismiss();
								}
							}).show();
				}
			}

		});
	}

	/**
	 * Posts mobapp_id plus an optional location_id. On success the body string goes to
	 * SetPostData; failures are dropped; when offline, only a toast is shown and no request is
	 * sent.
	 */
	private void getAllReservations(String locationID) {
		System.out.println("locationID=>" + locationID);
		if (Utility.isOnline(this)) {

			// Must be set before the request, because SetPostData switches on it when the response
			// arrives.
			mRequestCode = 1;
			ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.APP_ID);
			if (locationID != null)
				extraRequestData.addParam("location_id", locationID + "");
			final String url = "https://api.orderhub.example/reservations/get_all_reservations.json";
			sfCallback callback = new sfCallback() {
				@Override
				public void onSuccess(Object result) {
					SetPostData(result.toString());
				}

				@Override
				public void onFailure(Object error) {
				}
			};
			MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
		} else {
			Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same shape as getAllReservations but for the orders endpoint; the response takes the catalog
	 * branch of SetPostData.
	 */
	private void getAllOrders(String locationID) {
		if (Utility.isOnline(this)) {

			mRequestCode = 1;
			ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.APP_ID);
			if (locationID != null)
				extraRequestData.addParam("location_id", locationID + "");
			final String url = "https://api.orderhub.example/orders/all_orders.json";
			sfCallback callback = new sfCallback() {
				@Override
				public void onSuccess(Object result) {
					SetPostData(result.toString());
				}

				@Override
				public void onFailure(Object error) {
				}
			};
			MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
		} else {
			Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void SetPostData(String resultJsonString) {

		try {
			// A null body is ignored without feedback.
			if (resultJsonString != null) {
				JSONObject root = new JSONObject(resultJsonString);
				JSONObject result = root.getJSONObject("result");

				String status = result.getString("status");
				if (status != null && status.equalsIgnoreCase("1")) {
					switch (mRequestCode) {
					case 1:
						if (POFSelectLocationActivity.sIsProcessReservationFlow) {
							// MAX_VALUE stands in when nothing was cached, so a first load can
							// never count as newer. With a cached first ID of 120 and a new first
							// ID of 125, 125 > 120 restarts the wait.
							int prevFirstID = Integer.MAX_VALUE;
							if (mAllReservationOrdersDataModels != null && mAllReservationOrdersDataModels.size() > 0)
								prevFirstID = Integer.parseInt(mAllReservationOrdersDataModels.get(0).getReservationID());
							// If parsing below throws, this empty list remains the cache, so tile
							// filters then show nothing.
							mAllReservationOrdersDataModels = new ArrayList<AllReservationsDataModel>();
							try {
								mAllReservationOrdersDataModels = JSONParsingData.getInstance().getAllReservations(result.getJSONArray("data"));
								setTopBarStatusForReservation(mAllReservationOrdersDataModels);
								this.listView.setAdapter(new ReservationOrdersAdapter(mAllReservationOrdersDataModels));
								// An empty response yields 0, which never exceeds a previous ID,
								// so an empty list never resets the wait.
								int newFirstID = 0;
								if (mAllReservationOrdersDataModels.size() > 0)
									newFirstID = Integer.parseInt(mAllReservationOrdersDataModels.get(0).getReservationID());
								if (newFirstID > prevFirstID)
									mNewOrderDuration = System.currentTimeMillis();

								boolean isNewOrderFound = false;
								for (int i = 0; i < mAllReservationOrdersDataModels.size(); i++) {
									if (mAllReservationOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.NEW) {
										isNewOrderFound = true;
										break;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								setTopBarStatus(null);
								this.listView.setAdapter(new CatalogOrdersAdapter(new ArrayList<AllOrdersDataModel>()));
							}
						} else {

							// The catalog branch follows the same newest-ID comparison as the
							// reservation branch, then may open the flash screen.
							int prevFirstID = Integer.MAX_VALUE;
							if (mAllCatalogOrdersDataModels != null && mAllCatalogOrdersDataModels.size() > 0)
								prevFirstID = Integer.parseInt(mAllCatalogOrdersDataModels.get(0).getOrderID());

							mAllCatalogOrdersDataModels = new ArrayList<AllOrdersDataModel>();
							try {
								mAllCatalogOrdersDataModels = JSONParsingData.getInstance().getAllOrders(result.getJSONArray("data"));
								setTopBarStatus(mAllCatalogOrdersDataModels);
								this.listView.setAdapter(new CatalogOrdersAdapter(mAllCatalogOrdersDataModels));

								int newFirstID = 0;
								if (mAllCatalogOrdersDataModels.size() > 0)
									newFirstID = Integer.parseInt(mAllCatalogOrdersDataModels.get(0).getOrderID());
								if (newFirstID > prevFirstID)
									mNewOrderDuration = System.currentTimeMillis();

								boolean isNewOrderFound = false;
								for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
									if (mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.NEW) {
										isNewOrderFound = true;
										break;
									}
								}
								// a new order only counts once it has waited at least a minute
								if (isNewOrderFound) {
									// Elapsed seconds use integer division. For example, 45
									// seconds since mNewOrderDuration gives 45 < 60, so no alert;
									// 75 seconds gives an alert. Math.abs keeps a TIME extra set
									// in the future from producing a negative value.
									if (Math.abs(System.currentTimeMillis() - mNewOrderDuration) / 1000 >= 60) {
										isNewOrderFound = true;
									} else {
										isNewOrderFound = false;
									}
								}
								// Opens the flash screen either for a newer first order or for a
								// NEW order that has waited a minute. Its result resets the timer
								// in onActivityResult.
								if (newFirstID > prevFirstID || isNewOrderFound) {
									Intent intent = new Intent(this, FlashScreenActivity.class);
									intent.putExtra("RESERVATION", false) ;
									startActivityForResult(intent, 1234);
								} else
									break;
							} catch (JSONException e) {
								e.printStackTrace();
								setTopBarStatus(null);
								this.listView.setAdapter(new CatalogOrdersAdapter(new ArrayList<AllOrdersDataModel>()));
							}
						}
						break;
					default:
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Reached for a malformed body or missing result or status keys.
			Toast.makeText(this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Counts catalog orders by raw status string: "0" is new, "1" in process, "2" sent, "-1"
	 * declined. Any other value is not counted, and getStatus must not return null. Colours come
	 * from OrdersColorScheme and must be strings that Color.parseColor accepts.
	 */
	private void setTopBarStatus(ArrayList<AllOrdersDataModel> allOrdersDataModels) {

		RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rl1);
		RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl2);
		RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rl3);
		RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rl4);
		TextView tv1 = (TextView) findViewById(R.id.badgeTV1);
		TextView tv2 = (TextView) findViewById(R.id.badgeTV2);
		TextView tv3 = (TextView) findViewById(R.id.badgeTV3);
		TextView tv4 = (TextView) findViewById(R.id.badgeTV4);

		int newCount = 0;
		int inProcessCount = 0;
		int sentCount = 0;
		int declineCount = 0;
		// A null list leaves all four counters at zero, which the error paths use to reset the
		// bar.
		if (allOrdersDataModels != null) {
			for (int i = 0; i < allOrdersDataModels.size(); i++) {
				if (allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("0")) {
					newCount++;
				} else if (allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("1")) {
					inProcessCount++;
				} else if (allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("2")) {
					sentCount++;
				} else if (allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("-1")) {
					declineCount++;
				}
			}
		}

		// All four corners of every tile use the same radius of 12.
		float r = 12;

		OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();

		rl1.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.parseColor(colorScheme.getNewColor())));
		rl2.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.parseColor(colorScheme.getAcceptColor())));
		rl3.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.parseColor(colorScheme.getSentColor())));
		rl4.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.parseColor(colorScheme.getRejectColor())));
		tv1.setTextColor(Color.parseColor(colorScheme.getNewColor()));
		tv2.setTextColor(Color.parseColor(colorScheme.getAcceptColor()));
		tv3.setTextColor(Color.parseColor(colorScheme.getSentColor()));
		tv4.setTextColor(Color.parseColor(colorScheme.getRejectColor()));

		tv1.setText(newCount + "");
		tv2.setText(inProcessCount + "");
		tv3.setText(sentCount + "");
		tv4.setText(declineCount + "");

		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);
		rl4.setOnClickListener(this);
	}

	/**
	 * Reservation variant with three visible tiles: rl2 is hidden, "0" counts as new, "1" as
	 * confirmed on tile 3, and "-1" as declined. The tile labels are switched to the reservation
	 * strings.
	 */
	private void setTopBarStatusForReservation(ArrayList<AllReservationsDataModel> allOrdersDataModels) {

		RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rl1);
		RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl2);
		RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rl3);
		RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rl4);
		TextView tv1 = (TextView) findViewById(R.id.badgeTV1);
		TextView tv3 = (TextView) findViewById(R.id.badgeTV3);
		TextView tv4 = (TextView) findViewById(R.id.badgeTV4);
		TextView ordersTV = (TextView) findViewById(R.id.ordersTV);
		ordersTV.setText(getString(R.string.reservation));
		TextView approvedTV3 = (TextView) findViewById(R.id.tv3);
		approvedTV3.setText(getString(R.string.confirm_caps));
		// Tile 2 has no reservation counterpart, so it is hidden instead of showing zero.
		rl2.setVisibility(View.GONE);

		int newCount = 0;
		int sentCount = 0;
		int declineCount = 0;
		if (allOrdersDataModels != null) {
			for (int i = 0; i < allOrdersDataModels.size(); i++) {
				if (allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("0")) {
					newCount++;
				} else if (allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("1")) {
					sentCount++;
				} else if (allOrdersDataModels.get(i).getStatus().equalsIgnoreCase("-1")) {
					declineCount++;
				}
			}
		}

		float r = 12;
		OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();

		rl1.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.parseColor(colorScheme.getNewColor())));
		rl3.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.parseColor(colorScheme.getSentColor())));
		rl4.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.parseColor(colorScheme.getRejectColor())));
		tv1.setTextColor(Color.parseColor(colorScheme.getNewColor()));
		tv3.setTextColor(Color.parseColor(colorScheme.getSentColor()));
		tv4.setTextColor(Color.parseColor(colorScheme.getRejectColor()));

		tv1.setText(newCount + "");
		tv3.setText(sentCount + "");
		tv4.setText(declineCount + "");

		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);
		rl4.setOnClickListener(this);
	}

	/**
	 * Adapter over the list it is given, which is either the full cache or a filtered subset.
	 * getItemId is simply the position.
	 */
	private class ReservationOrdersAdapter extends BaseAdapter {

		ArrayList<AllReservationsDataModel> orders;

		public ReservationOrdersAdapter(ArrayList<AllReservationsDataModel> orders) {
			this.orders = orders;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public AllReservationsDataModel getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated only when no recycled view is offered. The ViewHolder stored
			// in the tag spares later findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(POFOrdersListWithStatusesActivity.this).inflate(R.layout.pof_orders_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.TextView_day = (TextView) convertView.findViewById(R.id.TextView_day);
				viewHolder.TextView_month = (TextView) convertView.findViewById(R.id.TextView_month);
				viewHolder.TextView_year = (TextView) convertView.findViewById(R.id.TextView_year);
				viewHolder.TextView_time = (TextView) convertView.findViewById(R.id.TextView_time);
				viewHolder.TextView_orderNumber = (TextView) convertView.findViewById(R.id.TextView_orderNumber);
				viewHolder.statusTV = (TextView) convertView.findViewById(R.id.statusTV);
				viewHolder.name = (TextView) convertView.findViewById(R.id.textView2);
				viewHolder.LinearLayout_dateParent = (LinearLayout) convertView.findViewById(R.id.LinearLayout_dateParent);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			float r = 16;

			// Backgrounds are set on every bind, so recycled rows get them too.
			convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.WHITE));

			viewHolder.LinearLayout_dateParent.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, 0, 0, 0, Color.parseColor("#3b5999")));

			viewHolder.TextView_time.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, r, 0, Color.parseColor("#333333")));

			// createdDate must be a numeric string in Unix seconds. It is scaled to milliseconds,
			// so 90 becomes 90000, and then shown in the device time zone.
			long time = Long.parseLong(orders.get(position).getCreatedDate());

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time * 1000);

			String date;

			// Pads single-digit days, so day 7 is shown as "07".
			if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
				date = "0" + calendar.get(Calendar.DAY_OF_MONTH);
			} else {
				date = calendar.get(Calendar.DAY_OF_MONTH) + "";
			}
			viewHolder.TextView_day.setText(date);
			// Short month name in the device's default locale.
			viewHolder.TextView_month.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
			viewHolder.TextView_year.setText(calendar.get(Calendar.YEAR) + "");

			// 12-hour time with an AM/PM marker, for example "03:05 PM".
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
			String time1 = sdf.format(calendar.getTime());

			viewHolder.TextView_time.setText(time1);

			viewHolder.TextView_orderNumber.setText("Request #" + orders.get(position).getReservationID());
			viewHolder.statusTV.setTextColor(Color.WHITE);

			viewHolder.name.setText(this.orders.get(position).getName());

			float s = 8;
			OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();
			// Statuses other than the three handled here leave statusTV untouched.
			switch (this.orders.get(position).getOrderStatuses()) {
			case REJECT:
				viewHolder.statusTV.setText("DECLINE");
				viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(s, s, s, s, Color.parseColor(colorScheme.getRejectColor())));
				break;
			case ACCEPT:

				// An accepted reservation is labelled CONFIRM in the sent colour, matching tile
				// 3's counter.
				viewHolder.statusTV.setText("CONFIRM");
				viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(s, s, s, s, Color.parseColor(colorScheme.getSentColor())));
				break;
			case NEW:
				viewHolder.statusTV.setText("NEW");
				viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(s, s, s, s, Color.parseColor(colorScheme.getNewColor())));
				break;
			default:
				break;

			}

			// A new listener is set on every bind and captures this position. Tapping opens the
			// row from this adapter's list, which may be a filtered subset.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(POFOrdersListWithStatusesActivity.this, POFOrderDetailsActivity.class);

					// RESERVATION_ID is added only in reservation mode.
					if (POFSelectLocationActivity.sIsProcessReservationFlow)
						intent.putExtra("RESERVATION_ID", orders.get(position).getReservationID());

					startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * Caches the row's child views so each bind skips findViewById.
		 */
		private class ViewHolder {
			LinearLayout LinearLayout_dateParent;
			TextView TextView_day;
			TextView TextView_month;
			TextView TextView_year;
			TextView TextView_time;
			TextView TextView_orderNumber;
			TextView name;
			TextView statusTV;
		}

	}

	/**
	 * Catalog adapter with the same row layout and recycling as the reservation adapter. It adds a
	 * SENT status, and labels ACCEPT as PENDING in the accept colour.
	 */
	private class CatalogOrdersAdapter extends BaseAdapter {

		ArrayList<AllOrdersDataModel> orders;

		public CatalogOrdersAdapter(ArrayList<AllOrdersDataModel> orders) {
			this.orders = orders;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public AllOrdersDataModel getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(POFOrdersListWithStatusesActivity.this).inflate(R.layout.pof_orders_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.TextView_day = (TextView) convertView.findViewById(R.id.TextView_day);
				viewHolder.TextView_month = (TextView) convertView.findViewById(R.id.TextView_month);
				viewHolder.TextView_year = (TextView) convertView.findViewById(R.id.TextView_year);
				viewHolder.TextView_time = (TextView) convertView.findViewById(R.id.TextView_time);
				viewHolder.TextView_orderNumber = (TextView) convertView.findViewById(R.id.TextView_orderNumber);
				viewHolder.statusTV = (TextView) convertView.findViewById(R.id.statusTV);
				viewHolder.name = (TextView) convertView.findViewById(R.id.textView2);
				viewHolder.LinearLayout_dateParent = (LinearLayout) convertView.findViewById(R.id.LinearLayout_dateParent);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			float r = 16;

			convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, r, r, r, Color.WHITE));

			viewHolder.LinearLayout_dateParent.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(r, 0, 0, 0, Color.parseColor("#3b5999")));

			viewHolder.TextView_time.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 0, r, 0, Color.parseColor("#333333")));

			long time = Long.parseLong(orders.get(position).getCreatedDate());

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time * 1000);

			String date;

			if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
				date = "0" + calendar.get(Calendar.DAY_OF_MONTH);
			} else {
				date = calendar.get(Calendar.DAY_OF_MONTH) + "";
			}
			viewHolder.TextView_day.setText(date);
			viewHolder.TextView_month.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
			viewHolder.TextView_year.setText(calendar.get(Calendar.YEAR) + "");

			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
			String time1 = sdf.format(calendar.getTime());

			viewHolder.TextView_time.setText(time1);

			viewHolder.TextView_orderNumber.setText("Order #" + orders.get(position).getOrderID());
			viewHolder.statusTV.setTextColor(Color.WHITE);

			viewHolder.name.setText(this.orders.get(position).getName());

			float s = 8;
			OrdersColorScheme colorScheme = OrdersColorScheme.getInstance();
			switch (this.orders.get(position).getOrderStatuses()) {
			case REJECT:
				viewHolder.statusTV.setText("DECLINE");
				viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(s, s, s, s, Color.parseColor(colorScheme.getRejectColor())));
				break;
			case ACCEPT:

				viewHolder.statusTV.setText("PENDING");
				viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(s, s, s, s, Color.parseColor(colorScheme.getAcceptColor())));
				break;
			case SENT:
				viewHolder.statusTV.setText("SENT");
				viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(s, s, s, s, Color.parseColor(colorScheme.getSentColor())));
				break;
			case NEW:
				viewHolder.statusTV.setText("NEW");
				viewHolder.statusTV.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(s, s, s, s, Color.parseColor(colorScheme.getNewColor())));
				break;
			default:
				break;
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(POFOrdersListWithStatusesActivity.this, POFOrderDetailsActivity.class);
					// Every catalog row passes its ORDER_ID to the details screen.
					intent.putExtra("ORDER_ID", orders.get(position).getOrderID());
					startActivity(intent);
				}
			});

			return convertView;
		}

		private class ViewHolder {
			LinearLayout LinearLayout_dateParent;
			TextView TextView_day;
			TextView TextView_month;
			TextView TextView_year;
			TextView TextView_time;
			TextView TextView_orderNumber;
			TextView name;
			TextView statusTV;
		}
	}

	@Override
	public void onBackPressed() {
		if (autoRefreshListAsync != null)
			autoRefreshListAsync.cancel(true);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon:
			onBackPressed();
			break;
		case R.id.rl1:
			mNewOrderDuration = System.currentTimeMillis();
			if (POFSelectLocationActivity.sIsProcessReservationFlow)
				updateReservationListForNewOrders();
			else
				updateCatalogListForNewOrders();
			break;
		case R.id.rl2:
			mNewOrderDuration = System.currentTimeMillis();
			// Only the catalog filter exists for tile 2, because the reservation layout hides it.
			updateCatalogListForInProcessOrders();

			break;
		case R.id.rl3:
			mNewOrderDuration = System.currentTimeMillis();
			if (POFSelectLocationActivity.sIsProcessReservationFlow)
				updateReservationListForSentOrders();
			else
				updateCatalogListForSentOrders();
			break;
		case R.id.rl4:
			mNewOrderDuration = System.currentTimeMillis();
			if (POFSelectLocationActivity.sIsProcessReservationFlow)
				updateReservationListForDeclineOrders();
			else
				updateCatalogListForDeclineOrders();
			break;
		default:
			break;
		}

	}

	/**
	 * Each filter builds a new list of cached entries with one status and swaps the adapter; the
	 * cache itself is not changed. A null cache leaves the list as it is, and the next refresh
	 * restores the full list.
	 */
	private void updateCatalogListForNewOrders() {
		if (mAllCatalogOrdersDataModels != null) {
			ArrayList<AllOrdersDataModel> newOrders = new ArrayList<AllOrdersDataModel>();
			for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
				if (mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.NEW) {
					newOrders.add(mAllCatalogOrdersDataModels.get(i));
				}
			}
			listView.setAdapter(new CatalogOrdersAdapter(newOrders));
		}
	}

	private void updateReservationListForNewOrders() {
		if (mAllReservationOrdersDataModels != null) {
			ArrayList<AllReservationsDataModel> newOrders = new ArrayList<AllReservationsDataModel>();
			for (int i = 0; i < mAllReservationOrdersDataModels.size(); i++) {
				if (mAllReservationOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.NEW) {
					newOrders.add(mAllReservationOrdersDataModels.get(i));
				}
			}
			listView.setAdapter(new ReservationOrdersAdapter(newOrders));
		}
	}

	private void updateCatalogListForInProcessOrders() {
		if (mAllCatalogOrdersDataModels != null) {
			ArrayList<AllOrdersDataModel> inProcessOrders = new ArrayList<AllOrdersDataModel>();
			for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
				if (mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.ACCEPT) {
					inProcessOrders.add(mAllCatalogOrdersDataModels.get(i));
				}
			}
			listView.setAdapter(new CatalogOrdersAdapter(inProcessOrders));
		}
	}

	private void updateCatalogListForDeclineOrders() {
		if (mAllCatalogOrdersDataModels != null) {
			ArrayList<AllOrdersDataModel> declineOrders = new ArrayList<AllOrdersDataModel>();
			for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
				if (mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.REJECT) {
					declineOrders.add(mAllCatalogOrdersDataModels.get(i));
				}
			}
			listView.setAdapter(new CatalogOrdersAdapter(declineOrders));
		}
	}

	private void updateReservationListForDeclineOrders() {
		if (mAllReservationOrdersDataModels != null) {
			ArrayList<AllReservationsDataModel> declineOrders = new ArrayList<AllReservationsDataModel>();
			for (int i = 0; i < mAllReservationOrdersDataModels.size(); i++) {
				if (mAllReservationOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.REJECT) {
					declineOrders.add(mAllReservationOrdersDataModels.get(i));
				}
			}
			listView.setAdapter(new ReservationOrdersAdapter(declineOrders));
		}
	}

	private void updateCatalogListForSentOrders() {
		if (mAllCatalogOrdersDataModels != null) {
			ArrayList<AllOrdersDataModel> sentOrders = new ArrayList<AllOrdersDataModel>();
			for (int i = 0; i < mAllCatalogOrdersDataModels.size(); i++) {
				if (mAllCatalogOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.SENT) {
					sentOrders.add(mAllCatalogOrdersDataModels.get(i));
				}
			}
			listView.setAdapter(new CatalogOrdersAdapter(sentOrders));
		}
	}

	/**
	 * For reservations, the "sent" tile shows ACCEPT entries, matching the CONFIRM label and the
	 * "1" count.
	 */
	private void updateReservationListForSentOrders() {
		if (mAllReservationOrdersDataModels != null) {
			ArrayList<AllReservationsDataModel> sentOrders = new ArrayList<AllReservationsDataModel>();
			for (int i = 0; i < mAllReservationOrdersDataModels.size(); i++) {
				if (mAllReservationOrdersDataModels.get(i).getOrderStatuses() == OrderStatuses.ACCEPT) {
					sentOrders.add(mAllReservationOrdersDataModels.get(i));
				}
			}
			listView.setAdapter(new ReservationOrdersAdapter(sentOrders));
		}
	}

	/**
	 * Polls on a background executor thread. Each cycle sleeps, then calls publishProgress so the
	 * fetch runs on the UI thread in onProgressUpdate.
	 */
	class AutoRefreshAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			// The condition is checked only after each sleep, so clearing the flag without
			// cancelling stops polling up to one full interval later.
			while (mIsAutomaticRefreshEnabled && !isCancelled()) {
				try {

					// refresh every five minutes
					Thread.sleep(300000L);
					publishProgress();

				} catch (Exception e) {
					// An interrupt from cancel(true) lands here; marking the task cancelled makes
					// the loop condition false.
					this.cancel(true);
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// The flag is checked again on the UI thread because it may have changed during the
			// sleep, and isFinishing prevents fetches for a closing activity.
			if (mIsAutomaticRefreshEnabled && !isFinishing()) {
				if (POFSelectLocationActivity.sIsProcessReservationFlow)
					getAllReservations(mLocationID);
				else
					getAllOrders(mLocationID);
			}
			super.onProgressUpdate(values);
		}
	}
	
	/**
	 * Opens the flash screen in reservation mode with request code 1. Its result resets
	 * mNewOrderDuration through onActivityResult.
	 */
	public void playAlert(){
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(POFOrdersListWithStatusesActivity.this, FlashScreenActivity.class);
				intent.putExtra("RESERVATION", true) ;
				startActivityForResult(intent, 1);
			}
		});
		 
		
	}
}
