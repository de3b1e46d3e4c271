/*
 * Walks a signed-in fan through the table-booking form. A cafe is chosen and the sign-in prefills
 * the name, and an empty name is rejected before anything is sent. Then a date, a time and a party
 * size are picked through dialogs and the form is submitted. The server's confirmation dialog must
 * name the party size, the cafe and the chosen date and time.
 */
package com.galnevel.sections.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Book a table: a guest picks a cafe and signs in; the form, once complete, goes to the server, which keeps it. */
@RunWith(AppTestRunner.class)
public class ReservationTest {

	@Test
	public void aSignedInFanBooksATable() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "20");
		ListView cafes = (ListView) shown(holder).getView().findViewById(R.id.locationsListView);
		cafes.performItemClick(null, 0, 0);
		TestApp.signIn(holder, "5550123", "sunny123");
		// The form appears only after the sign-in answers, so the root frame is polled until the
		// form fragment replaces the cafe list.
		assertTrue(TestApp.waitFor(() -> shown(holder) instanceof ReservationFormFragment, 5000));
		View form = shown(holder).getView();
		EditText name = (EditText) form.findViewById(R.id.nameEditText);
		assertEquals("Dana Reyes", name.getText().toString());

		name.setText("");
		form.findViewById(R.id.reserveButton).performClick();
		// Asserted with no wait, because the empty-name check runs before any request and the
		// toast is already there.
		assertEquals(holder.getString(R.string.please_enter_your_name), ShadowToast.getTextOfLatestToast());
		name.setText("Dana Reyes");

		Calendar day = Calendar.getInstance();
		// Tomorrow keeps the picked date in the future whatever day the test runs; the same
		// Calendar also builds the expected text below.
		day.add(Calendar.DAY_OF_MONTH, 1);
		form.findViewById(R.id.datePickerButton).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Confirming the date opens a second dialog, the time list; waiting until the latest
		// dialog is no longer the picker makes sure the next click reaches that list.
		assertTrue(TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != picker, 1000));
		// The expected message below ties this item of the time list to 19:00.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(22);
		form.findViewById(R.id.TextView_numberOfPeopleSpinner).performClick();
		// The expected message below ties item 3 of the size list to a table for 4.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		form.findViewById(R.id.reserveButton).performClick();

		// %1$ reuses the single Calendar argument for the year, the zero-padded month and the
		// zero-padded day, followed by the fixed time.
		String date = String.format("%1$tY-%1$tm-%1$td 19:00", day);
		assertTrue(TestApp.waitFor(() -> message().contains("Reservation no."), 10000));
		assertTrue(message(), message().contains("a table for 4 at Sunburn Cafe Harbour on " + date));
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns an empty string instead of null while there is no dialog or no message, so the
		// contains calls above never throw.
		return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
