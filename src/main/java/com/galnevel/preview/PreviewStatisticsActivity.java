/*
 * Shows the app's download and activity statistics in a table, with a logout button. onCreate
 * inflates the layout, and initUI binds every view, wires up logout and at once starts a
 * DownloadStats task. That task fetches the statistics JSON on a background thread and turns its
 * "data" object into a Stat. onPostExecute then fills the text views and hides each optional row
 * whose value is null. Logout clears the stored login keys and closes the screen.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.galnevel.Sunburn.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PreviewStatisticsActivity extends Activity {
	ImageView logoutButton;
	/**
	 * These six rows are set to VISIBLE or GONE by onPostExecute, so a statistic that is absent
	 * from the result takes up no space.
	 */
	TableRow tableRow_locations, tableRow_reservations, tableRow_loyalties,
			tableRow_redems, tableRow_orders, tableRow_totalOrder;
	TextView textView_redems, textView_loyalties, textView_reservations,
			textView_locations, textView_totalDownload;
	/**
	 * The three download counts have no row to hide and are always written when a result arrives.
	 */
	TextView textView_androidDownload, textView_iosDownload, textView_orders;
	TextView textView_totalOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_statistics_activity);
		initUI();
	}

	/**
	 * Must run after setContentView, because every findViewById here searches the inflated layout.
	 * The download is started last, once every view it writes to is bound.
	 */
	private void initUI() {
		tableRow_locations = (TableRow) findViewById(R.id.tableRow_locations);
		tableRow_reservations = (TableRow) findViewById(R.id.tableRow_reservations);
		tableRow_loyalties = (TableRow) findViewById(R.id.tableRow_loyalties);
		tableRow_redems = (TableRow) findViewById(R.id.tableRow_redems);
		tableRow_orders = (TableRow) findViewById(R.id.tableRow_orders);
		tableRow_totalOrder = (TableRow) findViewById(R.id.tableRow_totalOrder);
		textView_redems = (TextView) findViewById(R.id.textView_redems);
		textView_loyalties = (TextView) findViewById(R.id.textView_loyalties);
		textView_reservations = (TextView) findViewById(R.id.textView_reservations);
		textView_locations = (TextView) findViewById(R.id.textView_locations);
		textView_orders = (TextView) findViewById(R.id.textView_orders);
		textView_totalOrder = (TextView) findViewById(R.id.textView_totalOrder);
		textView_totalDownload = (TextView) findViewById(R.id.textView_totalDownload);
		textView_androidDownload = (TextView) findViewById(R.id.textView_androidDownload);
		textView_iosDownload = (TextView) findViewById(R.id.textView_iosDownload);
		logoutButton = (ImageView) findViewById(R.id.logoutButton);

		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences myPref = StorageManager.getInstance()
						.getSharedPrefs(
								PreviewStatisticsActivity.this);

				// Putting null for a key in SharedPreferences removes that key, so these four
				// lines and the remove call clear the saved login. commit writes synchronously, so
				// the keys are gone before finish returns to the previous screen.
				SharedPreferences.Editor prefEditor = myPref.edit();
				prefEditor.putString("PREFS_FAN_ID", null);
				prefEditor.putString("PREFS_FAN_NAME", null);
				prefEditor.putString("PREFS_FAN_EMAIL", null);
				prefEditor.putString("PREFS_LOGIN_TYPE", null);
				prefEditor.remove("PreviewLoginUserName");
				prefEditor.commit();
				finish();
			}
		});
		
		new DownloadStats(this).execute();
	}

	private class DownloadStats extends AsyncTask<Void, Void, Stat> {
		ProgressDialog progressDialog;
		/**
		 * Passed to AQuery in doInBackground.
		 */
		Context context;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(
					PreviewStatisticsActivity.this);
			progressDialog.setMessage("Please wait...");
			// The dialog cannot be dismissed with back or an outside touch, so the user waits
			// until onPostExecute dismisses it on either outcome.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return false;
				}
			});
		}
		
		public DownloadStats(Context context) {
			this.context = context;
		}

		@Override
		protected Stat doInBackground(Void... params) {
			try {
				String url = "http://api.vendor.example/mobapps/mobapp_stats.json";
				AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
				Map<String, Object> parm = new HashMap<String, Object>();
				parm.put("mobapp_id", AppConstants.APP_ID);
				cb.params(parm).url(url).type(JSONObject.class);
				
				AQuery aq = new AQuery(context);
				aq.sync(cb);
				JSONObject jo = cb.getResult();
				
				Log.d("MTK", jo.toString());
				
				JSONObject result = jo.getJSONObject("result");
				
				if (result.getBoolean("success")) {
					Stat stat = new Stat();
					
					JSONObject data = result.getJSONObject("data");
					
					// getString throws when a key is absent, so all nine keys must be present;
					// otherwise the whole result is dropped rather than partly filled.
					stat.setOrder_total(data.getString("order_total"));
					stat.setLoyalties(data.getString("loyalties"));
					stat.setLocations(data.getString("locations"));
					stat.setRedems(data.getString("redems"));
					stat.setAndroid_downloads(data.getString("android_downloads"));
					stat.setIos_downloads(data.getString("ios_downloads"));
					stat.setTotal_downloads(data.getString("total_downloads"));
					stat.setOrders(data.getString("orders"));
					stat.setReservations(data.getString("reservations"));
					
					return stat;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Stat result) {
			super.onPostExecute(result);

			// download or parsing failed
			if (result == null) {
				// Dismisses the dialog before returning, so the failure path never leaves the
				// screen blocked.
				progressDialog.dismiss();
				Toast.makeText(PreviewStatisticsActivity.this,
						R.string.menus_someting_went_wrong_please_try_after_some_time,
						Toast.LENGTH_LONG).show();
				return;
			}
			
			textView_totalDownload.setText(result.getTotal_downloads());
			textView_androidDownload.setText(result.getAndroid_downloads());
			textView_iosDownload.setText(result.getIos_downloads());

			// Each optional row follows the same rule: it is shown with its value when the getter
			// is non-null and removed otherwise. For example, a Stat whose getLocations() returns
			// null hides the locations row.
			if (result.getLocations() != null) {
				tableRow_locations.setVisibility(View.VISIBLE);
				textView_locations.setText(result.getLocations());
			} else {
				tableRow_locations.setVisibility(View.GONE);
			}

			if (result.getReservations() != null) {
				tableRow_reservations.setVisibility(View.VISIBLE);
				textView_reservations.setText(result.getReservations());
			} else {
				tableRow_reservations.setVisibility(View.GONE);
			}

			if (result.getLoyalties() != null) {
				tableRow_loyalties.setVisibility(View.VISIBLE);
				textView_loyalties.setText(result.getLoyalties());
			} else {
				tableRow_loyalties.setVisibility(View.GONE);
			}

			if (result.getRedems() != null) {
				tableRow_redems.setVisibility(View.VISIBLE);
				textView_redems.setText(result.getRedems());
			} else {
				tableRow_redems.setVisibility(View.GONE);
			}

			if (result.getOrders() != null) {
				tableRow_orders.setVisibility(View.VISIBLE);
				textView_orders.setText(result.getOrders());
			} else {
				tableRow_orders.setVisibility(View.GONE);
			}

			if (result.getOrder_total() != null) {
				tableRow_totalOrder.setVisibility(View.VISIBLE);
				textView_totalOrder.setText(result.getOrder_total());
			} else {
				tableRow_totalOrder.setVisibility(View.GONE);
			}

			// Dismissed only after every view has been filled.
			progressDialog.dismiss();
		}
	}
}
