/*
 * Builds and sends a reservation request for one location. onCreate takes the tab data and
 * location from the arguments and keeps the location's first reservation setup, if any.
 * onCreateView fills the contact fields from stored fan preferences, and disables every choice and
 * the reserve button when there is no setup. Taps open pickers that store party size, option
 * values, date and time in fields, which showChoices redraws. sendReservation checks the contact
 * fields and slot, then posts everything to the reservation API and shows the server's message.
 */
package com.galnevel.sections.reservation;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.ReservationDataModel;
import com.galnevel.sections.location.LocationDetailsFragment;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Reservation request of a logged-in fan for one location: contact details (filled from the fan's
 * profile), date and time slot, party size, the location's two options and special instructions.
 */
public class ReservationFormFragment extends Fragment implements View.OnClickListener {

	private HomeTabData homeTabData;
	private LocationDataModel location;
	private ReservationDataModel reservation;
	private View rootLayout;
	/**
	 * date and time stay null until a slot is picked, and sendReservation refuses to send before
	 * that; party size starts at 2.
	 */
	private String date, time, people = "2", option1 = "", option2 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		location = bundle.getParcelable("LOCATION_DATA_MODEL");
		// Only the first setup is used; without one, reservation stays null and the form is
		// disabled.
		if (location.getReservationDatas() != null && location.getReservationDatas().size() > 0)
			reservation = location.getReservationDatas().get(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		rootLayout = inflater.inflate(R.layout.reservation_form_fragment, null, false);

		((TextView) rootLayout.findViewById(R.id.TextView_resturantLocation)).setText(getString(R.string.reservation_for)
				+ " " + LocationDetailsFragment.getLocationTitle(location));
		SharedPreferences prefs = StorageManager.getInstance().getSharedPrefs(getActivity());
		((EditText) rootLayout.findViewById(R.id.nameEditText)).setText(prefs.getString("PREFS_FAN_NAME", ""));
		((EditText) rootLayout.findViewById(R.id.emailEditText)).setText(prefs.getString("PREFS_FAN_EMAIL", ""));
		((EditText) rootLayout.findViewById(R.id.phoneEditText)).setText(prefs.getString("PREFS_FAN_PHONE", ""));

		int[] ids = { R.id.datePickerButton, R.id.TextView_numberOfPeopleSpinner, R.id.TextView_specialOccasionValue, R.id.dropdownTV, R.id.reserveButton };
		for (int id : ids) {
			rootLayout.findViewById(id).setOnClickListener(this);
			// Disabled views take no clicks, so handlers that read reservation run only when it
			// exists.
			rootLayout.findViewById(id).setEnabled(reservation != null);
		}
		if (reservation == null) {
			Toast.makeText(getActivity(), R.string.no_reservation_found, Toast.LENGTH_SHORT).show();
		} else {
			// Each option starts at the first of its comma-separated values.
			option1 = first(reservation.getOption1Value());
			option2 = first(reservation.getOption2Value());
		}
		showChoices();
		return rootLayout;
	}

	private void showChoices() {
		((TextView) rootLayout.findViewById(R.id.TextView_numberOfPeopleSpinner)).setText(getString(R.string.number_of_people) + ": " + people);
		showOption(R.id.TextView_specialOccasionValue, reservation == null ? null : reservation.getOption1Name(), option1);
		showOption(R.id.dropdownTV, reservation == null ? null : reservation.getOption2Name(), option2);
	}

	private void showOption(int id, String name, String value) {
		TextView optionTV = (TextView) rootLayout.findViewById(id);
		// A name that is null, blank or the text "null" hides the option, and hidden options are
		// left out of the request.
		optionTV.setVisibility(name == null || name.trim().length() == 0 || name.equals("null") ? View.GONE : View.VISIBLE);
		optionTV.setText(name + ": " + value);
	}

	private String first(String values) {
		// E.g. "Birthday, Anniversary" gives "Birthday"; null gives an empty string.
		return values == null ? "" : values.split(",")[0].trim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datePickerButton:
			pickDate();
			break;

		case R.id.TextView_numberOfPeopleSpinner:
			// Offers party sizes 1 to 20.
			String[] numbers = new String[20];
			for (int i = 0; i < numbers.length; i++)
				numbers[i] = "" + (i + 1);
			choose(getString(R.string.number_of_people), numbers, 0);
			break;

		case R.id.TextView_specialOccasionValue:
			choose(reservation.getOption1Name(), reservation.getOption1Value().split(","), 1);
			break;

		case R.id.dropdownTV:
			choose(reservation.getOption2Name(), reservation.getOption2Value().split(","), 2);
			break;

		case R.id.reserveButton:
			sendReservation();
			break;

		default:
			break;
		}
	}

	private void choose(String title, final String[] values, final int which) {
		new AlertDialog.Builder(getActivity()).setTitle(title).setItems(values, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int position) {
				// Trimmed because splitting on commas keeps the spaces after them.
				String value = values[position].trim();
				// which picks the field: 0 is the party size, 1 the first option, anything else
				// the second.
				if (which == 0)
					people = value;
				else if (which == 1)
					option1 = value;
				else
					option2 = value;
				showChoices();
			}
		}).show();
	}

	/**
	 * A date from today + min_time to today + max_time days, then a slot from start_time to
	 * end_time every tick_time minutes.
	 */
	private void pickDate() {
		// The calendar is lenient, so a day past the month's end rolls over: day 30 plus 5 in a
		// 31-day month gives the 4th of the next month.
		Calendar today = Calendar.getInstance();
		// the first day that takes reservations, from its midnight: the picker starts there
		Calendar first = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH) + parse(reservation.getMin_time(), 0));
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The picker's month is 0-based, so month 0 is written as 01.
				final String picked = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
				final ArrayList<String> slots = new ArrayList<String>();
				// tick_time defaults to 30 minutes and is kept at 5 or more, so the loop always
				// advances.
				int tick = Math.max(parse(reservation.getTick_time(), 30), 5);
				// Start defaults to 0 (00:00) and end to 1439 (23:59); start "10:00", end "12:00"
				// and tick 30 give 10:00, 10:30, 11:00, 11:30 and 12:00, the end included.
				for (int minute = minutes(reservation.getStart_time(), 0); minute <= minutes(reservation.getEnd_time(), 1439); minute += tick)
					slots.add(String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60));
				new AlertDialog.Builder(getActivity()).setTitle(picked).setItems(slots.toArray(new String[slots.size()]), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// date and time are stored only once a slot is chosen; dismissing the slot
						// list keeps the earlier choice.
						date = picked;
						time = slots.get(which);
						((Button) rootLayout.findViewById(R.id.datePickerButton)).setText(date + " " + time);
					}
				}).show();
			}
		}, first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
		long day = 24L * 60 * 60 * 1000;
		// Earlier days cannot be picked; the max date applies only when max_time is a positive
		// number, and it counts from now rather than from midnight.
		dialog.getDatePicker().setMinDate(first.getTimeInMillis());
		if (parse(reservation.getMax_time(), 0) > 0)
			dialog.getDatePicker().setMaxDate(today.getTimeInMillis() + parse(reservation.getMax_time(), 0) * day);
		dialog.show();
	}

	private int parse(String value, int fallback) {
		try {
			// Null, empty or non-numeric values all reach the catch and return the fallback.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	// "HH:mm[:ss]" as minutes of the day
	private int minutes(String value, int fallback) {
		try {
			String[] parts = value.split(":");
			// Seconds are ignored: "09:15:00" gives 9 * 60 + 15 = 555; a value without a colon or
			// with non-numbers gives the fallback.
			return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
		} catch (Exception e) {
			return fallback;
		}
	}

	private void sendReservation() {
		String name = ((EditText) rootLayout.findViewById(R.id.nameEditText)).getText().toString().trim();
		String email = ((EditText) rootLayout.findViewById(R.id.emailEditText)).getText().toString().trim();
		String phone = ((EditText) rootLayout.findViewById(R.id.phoneEditText)).getText().toString().trim();
		int error = 0;
		// Checks run in order and only the first failure is shown; the email must match the
		// platform's email pattern.
		if (name.length() == 0)
			error = R.string.please_enter_your_name;
		else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
			error = R.string.enter_valid_email;
		else if (phone.length() == 0)
			error = R.string.enter_valid_phone;
		else if (time == null)
			error = R.string.select_date_first;
		if (error != 0) {
			Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
			return;
		}
		String occasion = "";
		// Only visible options are sent, joined by a comma, e.g. "Occasion: Birthday, Seating:
		// Indoor".
		if (rootLayout.findViewById(R.id.TextView_specialOccasionValue).getVisibility() == View.VISIBLE)
			occasion = reservation.getOption1Name() + ": " + option1;
		if (rootLayout.findViewById(R.id.dropdownTV).getVisibility() == View.VISIBLE)
			occasion += (occasion.length() > 0 ? ", " : "") + reservation.getOption2Name() + ": " + option2;

		// The date goes out as "yyyy-MM-dd HH:mm:00", and the fan id is read from stored
		// preferences, empty if none was saved.
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("mobapp_id", AppConstants.APP_ID)
				.addParam("apptab_id", homeTabData.get_id())
				.addParam("fan_id", StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", ""))
				.addParam("location_id", "" + location.getId())
				.addParam("reservation_id", "" + reservation.getId())
				.addParam("name", name)
				.addParam("email", email)
				.addParam("phone", phone)
				.addParam("no_of_persons", people)
				.addParam("date", date + " " + time + ":00")
				.addParam("occasion", occasion)
				.addParam("special_instructions", ((EditText) rootLayout.findViewById(R.id.specialInstructionsEdit)).getText().toString().trim());

		MyGalneVelApplication.doPOST(getActivity(), APIs.RESERVATION_REQUEST_URL, new sfCallback() {

			@Override
			public void onSuccess(Object data) {
				try {
					// The response must hold a result object; malformed JSON or a missing status
					// lands in the catch and shows the generic error toast.
					JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
					Utility.showDialog(getActivity(), homeTabData.getTab_custom_name(), result.optString("message"));
					// The server's message is shown first in either case; a non-zero status also
					// clears the special instructions.
					if (result.getInt("status") != 0)
						((EditText) rootLayout.findViewById(R.id.specialInstructionsEdit)).setText("");
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Object data) {
				// Any failure reported by the POST is shown as no internet.
				Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
			}
		}, extraRequestData);
	}
}
