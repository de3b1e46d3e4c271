/*
 * Loads the page model in onCreate from the tab data stored in the local database, builds one
 * inflated row per field in onCreateView, and posts the filled form in submit. Each row carries
 * its GenericPageField as its view tag, which is how submit later pairs each entered value with
 * its field. Chooser fields use FieldClick dialogs that write straight into the row's text view.
 * The server reply either opens a URL in WebBrowserFragment through the holder activity's handler
 * or shows a message.
 */
package com.galnevel.genericpage;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.WebBrowserFragment;
import com.galnevel.utilities.sfCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * Generic page section: a form built from the page's fields, its amount when it has "pay now",
 * and its button, which sends the form to the charge endpoint.
 */
public class GenericPageFragment extends Fragment {
	private HomeTabData homeTabData;
	private GenericPageDataModel page;
	private LinearLayout fieldsParent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with a HOME_TAB_DATA parcelable argument, because
		// homeTabData is used in every later step.
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		// Any failure while reading or parsing the stored tab JSON is only logged and leaves page
		// null, which onCreateView turns into a no-content dialog. The finally block closes the
		// database either way.
		try {
			page = JSONParsingData.getInstance().setGenericPageTabData(new JSONObject(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		View rootLayout = inflater.inflate(R.layout.generic_page_layout, container, false);
		fieldsParent = (LinearLayout) rootLayout.findViewById(R.id.fieldsParent);
		// A missing model or field list returns the bare layout here, so the amount line and
		// button below are never set up.
		if (page == null || page.getGenericPageFields() == null) {
			Utility.showDialog(getActivity(), homeTabData.getTab_custom_name(), getString(R.string.no_content_found));
			return rootLayout;
		}
		for (GenericPageField field : page.getGenericPageFields()) {
			String type = field.getField_type();
			// The row layout follows the field type: for example "date" gives generic_page_date.
			// Any other type, including plain text, falls back to the edit-text row.
			int layout = type.equals("number") ? R.layout.generic_page_number : type.equals("date") ? R.layout.generic_page_date
					: type.equals("time") ? R.layout.generic_page_time : type.equals("datetime") ? R.layout.generic_page_datetime
							: type.equals("dropdown") ? R.layout.generic_page_dropdown : R.layout.generic_page_edittext;
			View row = inflater.inflate(layout, fieldsParent, false);
			// submit reads this tag back to find the field behind each row, so every child of
			// fieldsParent must carry one.
			row.setTag(field);
			((TextView) row.findViewById(R.id.fieldNameTV)).setText(field.getField_name() + (field.isRequired() ? " *" : ""));
			TextView value = (TextView) row.findViewById(R.id.editTextView);
			value.setHint(field.getHint());
			// Only chooser rows get a click listener. Number and free-text rows are typed into
			// directly.
			if (layout != R.layout.generic_page_number && layout != R.layout.generic_page_edittext)
				value.setOnClickListener(new FieldClick(field, value));
			fieldsParent.addView(row);
		}

		TextView amount = (TextView) rootLayout.findViewById(R.id.tv_amount);
		// The amount text is built even when hidden. For example, symbol $ and amount 25 give the
		// amount label followed by " $25". Without a currency model the symbol part is empty.
		amount.setVisibility(page.isHasNowPay() ? View.VISIBLE : View.GONE);
		amount.setText(getString(R.string.amount) + " "
				+ (page.getCurrencyDataModel() != null ? page.getCurrencyDataModel().getSymbol() : "") + page.getAmount());
		Button button = (Button) rootLayout.findViewById(R.id.payNowButton);
		// An empty button name keeps the layout's default label.
		if (page.getButton_name().length() > 0)
			button.setText(page.getButton_name());
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		return rootLayout;
	}

	/**
	 * Dropdown, date, time and date-time fields are filled through a chooser dialog.
	 */
	private class FieldClick implements View.OnClickListener {
		/**
		 * field decides which dialog opens. value is the row's text view that receives the choice.
		 */
		private final GenericPageField field;
		private final TextView value;

		FieldClick(GenericPageField field, TextView value) {
			this.field = field;
			this.value = value;
		}

		@Override
		public void onClick(View v) {
			if (field.getField_type().equals("dropdown")) {
				// Choices are split on commas and trimmed only when picked, so "Small, Large"
				// lists " Large" but writes "Large".
				final String[] items = field.getDropdown().split(",");
				new AlertDialog.Builder(getActivity()).setTitle(field.getField_name()).setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						value.setText(items[which].trim());
					}
				}).show();
			} else if (field.getField_type().equals("time")) {
				pickTime("");
			} else {
				// Only date and datetime rows reach this branch. The picker opens on today's date.
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// DatePicker months are zero-based, hence month + 1. Month index 0 on day
						// 5 is written with zero padding as "-01-05" after the four-digit year.
						String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
						value.setText(date);
						// For datetime the date is written first and a time dialog then appends to
						// it. Cancelling that dialog leaves just the date in the field.
						if (field.getField_type().equals("datetime"))
							pickTime(date + " ");
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		}

		/**
		 * date is the prefix kept in front of the time: empty for time fields, or the chosen date
		 * plus a space for datetime fields.
		 */
		private void pickTime(final String date) {
			// The dialog starts at 12:00 in 24-hour mode. The result is zero-padded, so hour 9 and
			// minute 5 become "09:05".
			new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hour, int minute) {
					value.setText(date + String.format(Locale.US, "%02d:%02d", hour, minute));
				}
			}, 12, 0, true).show();
		}
	}

	private void submit() {
		JSONArray fields = new JSONArray();
		// Walks the rows in display order and collects id, field_name and the trimmed value for
		// each. The first empty required field stops the whole submit with a dialog, so nothing is
		// sent.
		for (int i = 0; i < fieldsParent.getChildCount(); i++) {
			GenericPageField field = (GenericPageField) fieldsParent.getChildAt(i).getTag();
			String value = ((TextView) fieldsParent.getChildAt(i).findViewById(R.id.editTextView)).getText().toString().trim();
			if (field.isRequired() && value.length() == 0) {
				Utility.showDialog(getActivity(), homeTabData.getTab_custom_name(), getString(R.string.please_fill_fields));
				return;
			}
			try {
				// If building this entry throws, the error is logged and only that field is left
				// out. The loop goes on with the rest.
				fields.put(new JSONObject().put("id", field.getId()).put("field_name", field.getField_name()).put("value", value));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The collected fields go as one JSON text parameter, next to the page, tab, app and fan
		// ids and the page amount. fan_id is an empty string when no fan id is saved.
		ExtraRequestData extraRequestData = new ExtraRequestData().addParam("generic_page_id", page.getId())
				.addParam("apptab_id", homeTabData.get_id()).addParam("mobapp_id", AppConstants.APP_ID)
				.addParam("fan_id", StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", ""))
				.addParam("amount", page.getAmount()).addParam("fields", fields.toString());
		MyGalneVelApplication.doPOST(getActivity(), APIs.CHARGE_GENERIC_PAGE, new sfCallback() {

			@Override
			public void onSuccess(Object result) {
				try {
					// A payment page comes back as result.url; otherwise result.message is shown.
					JSONObject reply = new JSONObject(result.toString()).getJSONObject("result");
					// A non-empty url is opened by posting a message with arg1 2002, carrying the
					// WebBrowserFragment name and the URL, to the holder activity's handler.
					if (reply.optString("url").length() > 0) {
						Message msg = new Message();
						msg.arg1 = 2002;
						Bundle bundle = new Bundle();
						bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
						bundle.putString("DATA_BUNDLE_WEB_URL", reply.getString("url"));
						msg.obj = bundle;
						((HolderActivity) getActivity()).mHandler.sendMessage(msg);
					} else {
						Utility.showDialog(getActivity(), homeTabData.getTab_custom_name(), reply.optString("message"));
					}
				} catch (JSONException e) {
					// A reply without a usable result object is handled like a failed request and
					// shows the error toast.
					onFailure(e);
				}
			}

			@Override
			public void onFailure(Object error) {
				Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
			}
		}, extraRequestData);
	}
}
