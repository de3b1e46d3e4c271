/*
 * Opens the "28" tab and checks the voucher form: three field rows, with required labels ending in
 * " *", the amount, and the button text. A press with only Recipient filled must show the
 * please_fill_fields dialog. After Email is typed and the first choice of Occasion's list dialog
 * ("Birthday") is picked, a press sends the form. The server's answer dialog must then appear
 * within 10 seconds with the unpaid message.
 */
package com.galnevel.genericpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Gift voucher tab (a generic page): its fields as a form, amount and button; required fields checked; the server's answer shown. */
@RunWith(AppTestRunner.class)
public class GenericPageTest {

	@Test
	public void filledFormIsSentAndTheUnpaidAnswerShown() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "28");
		LinearLayout fields = (LinearLayout) holder.findViewById(R.id.fieldsParent);
		assertEquals(3, fields.getChildCount());
		assertEquals("Recipient *", text(fields, 0, R.id.fieldNameTV));
		assertEquals("Email *", text(fields, 1, R.id.fieldNameTV));
		assertEquals("Occasion", text(fields, 2, R.id.fieldNameTV));
		assertEquals("Amount: $25", ((TextView) holder.findViewById(R.id.tv_amount)).getText().toString());
		TextView button = (TextView) holder.findViewById(R.id.payNowButton);
		assertEquals("Buy voucher", button.getText().toString());

		// Email, a required field, is still empty, so this press must stop at the check.
		field(fields, 0).setText("Ana");
		button.performClick();
		assertEquals(holder.getString(R.string.please_fill_fields), message());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		field(fields, 1).setText("ana@example.org");
		// Occasion opens a list dialog instead of taking typed text; clickOnItem(0) picks its
		// first entry.
		field(fields, 2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Birthday", text(fields, 2, R.id.editTextView));
		button.performClick();
		// Polls because the answer arrives from the server on the looper; until then the latest
		// dialog is the earlier one, whose message does not start with "Buy voucher".
		assertTrue(TestApp.waitFor(() -> message().startsWith("Buy voucher"), 10000));
		assertEquals("Buy voucher: received, but $25 is not paid. No payment service takes payments here.", message());
	}

	private static TextView field(LinearLayout fields, int row) {
		return (TextView) fields.getChildAt(row).findViewById(R.id.editTextView);
	}

	private static String text(LinearLayout fields, int row, int id) {
		return ((TextView) fields.getChildAt(row).findViewById(id)).getText().toString();
	}

	/**
	 * Gives "" when no alert dialog has been shown, and "null" when the dialog has no message.
	 */
	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}
}
