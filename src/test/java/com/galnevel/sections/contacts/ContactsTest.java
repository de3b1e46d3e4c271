/*
 * Opens the Contacts tab ("13") and checks that the call, mail and web buttons start dial, send-to
 * and view intents for the number, address and link in the contact text. The call button is
 * pressed twice: first with no telephony feature, when only a toast appears, then with telephony
 * turned on.
 */
package com.galnevel.sections.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Contacts tab: the contact text, and call, e-mail and web for the number, address and link in it. */
@RunWith(AppTestRunner.class)
public class ContactsTest {

	@Test
	public void callMailAndWebOpenTheirIntents() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "13");
		String text = ((TextView) holder.findViewById(R.id.TextView_content)).getText().toString();
		assertTrue(text, text.contains("12 Harbour Walk, Port Haven"));

		holder.findViewById(R.id.callButton).performClick();
		assertEquals(holder.getString(R.string.device_not_support_calling), ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes the intent it returns, so each later check sees only the
		// intent of the next button.
		assertNull("no dialler without telephony", shadowOf(holder).getNextStartedActivity());
		shadowOf(holder.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		holder.findViewById(R.id.callButton).performClick();
		Intent call = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:555-0100", call.getDataString());

		holder.findViewById(R.id.n_mail_button).performClick();
		// Mail goes through a chooser, so the send-to intent sits in the chooser's EXTRA_INTENT.
		Intent mail = (Intent) shadowOf(holder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:hello@sunburn.example", mail.getDataString());

		holder.findViewById(R.id.goButton).performClick();
		Intent web = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.sunburn.example", web.getDataString());
	}
}
