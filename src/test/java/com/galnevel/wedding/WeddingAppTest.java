/*
 * Runs a wedding build of the app under Robolectric by shadowing Resources, so that wedding_app
 * reads "true" and every other text is the build's own. codeScreen starts the launcher and follows
 * it to the code screen. enter types a code and submits it. savedAppId reads the app id the app
 * keeps in its SLPref preferences. One test follows a known code into HolderActivity, checks its
 * left menu and exits back to the code screen. The other checks that a blank code and an unknown
 * code leave the code screen open and save no app.
 */
package com.galnevel.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.LauncherActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.HomeTabData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** A wedding build: the launcher asks for a code; the app the server holds under it opens, exit returns to the code screen. */
@RunWith(AppTestRunner.class)
@Config(shadows = WeddingAppTest.WeddingBuild.class)
public class WeddingAppTest {

	/** The resources of a wedding build: wedding_app reads "true", the rest as this build has them. */
	@Implements(Resources.class)
	public static class WeddingBuild extends ShadowResources {

		/**
		 * Robolectric injects the Resources instance this shadow stands for, so the call below can
		 * reach its unshadowed code.
		 */
		@RealObject
		private Resources resources;

		@Implementation
		protected CharSequence getText(int id) {
			// Any other id goes through the reflector's @Direct method to the real getText.
			// Calling resources.getText here would come back into this shadow and recurse.
			return id == R.string.wedding_app ? "true" : reflector(Built.class, resources).getText(id);
		}
	}

	@ForType(Resources.class)
	interface Built {

		@Direct
		CharSequence getText(int id);
	}

	// the launcher of a wedding build, as it starts with no code entered yet
	private static WeddingSplashActivity codeScreen() {
		// The server and package are prepared before the launcher is built, because setup() runs
		// its whole start-up at once.
		TestApp.serverAndSignedPackage();
		return (WeddingSplashActivity) TestApp.follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), WeddingSplashActivity.class);
	}

	private static void enter(WeddingSplashActivity screen, String code) {
		((EditText) screen.findViewById(R.id.enterCodeEdit)).setText(code);
		screen.findViewById(R.id.btn_submit).performClick();
	}

	private static String savedAppId(Context context) {
		// Reads APP_ID from the private SLPref preferences; null means no app is saved.
		return context.getSharedPreferences("SLPref", Context.MODE_PRIVATE).getString("APP_ID", null);
	}

	@Test
	public void aCodeOpensItsAppAndExitReturnsToTheCodeScreen() {
		WeddingSplashActivity screen = codeScreen();
		// the code of app 1002, the sample's variant with a left menu
		enter(screen, "sunburn cafe left menu");
		HolderActivity holder = (HolderActivity) TestApp.follow(screen, HolderActivity.class);
		// The code picked app 1002, and its id is now saved.
		assertEquals("1002", savedAppId(holder));
		assertEquals(View.VISIBLE, holder.appDrawer.getVisibility());
		AdapterView<?> menu = (AdapterView<?>) holder.leftSlider.findViewById(R.id.listView);
		List<String> tabs = new ArrayList<String>();
		// Collects the custom name of every tab in the left menu, so a failed assertion lists what
		// was found.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			tabs.add(((HomeTabData) menu.getAdapter().getItem(i)).getTab_custom_name());
		}
		assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("Home", "News", "Events", "Our cafes")));

		// The first child on the top bar's right side is the exit control; it asks for
		// confirmation, and the positive button confirms.
		holder.topbarLayout.rightRelativeLayout.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The next activity starts after the confirmation, so it is polled for up to 5 seconds;
		// peek leaves it queued for the get below.
		assertTrue(TestApp.waitFor(() -> shadowOf(holder).peekNextStartedActivity() != null, 5000));
		assertEquals(WeddingSplashActivity.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
		// Exiting also removes the saved app id.
		assertNull(savedAppId(holder));
	}

	@Test
	public void aBlankOrUnknownCodeIsRefused() {
		WeddingSplashActivity screen = codeScreen();
		// A single space counts as blank and is refused on the device with a toast.
		enter(screen, " ");
		assertEquals(screen.getString(R.string.please_enter_invitation_code), ShadowToast.getTextOfLatestToast());
		enter(screen, "no such party");
		String invalid = screen.getString(R.string.invalid_code);
		// An unknown code needs the server, and its refusal shows as a dialog message.
		// String.valueOf turns the CharSequence into a String for the comparison.
		assertTrue(TestApp.waitFor(() -> invalid.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
		// Nothing is launched, no app id is saved and the code screen stays open for another try.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertNull(savedAppId(screen));
		assertFalse(screen.isFinishing());
	}
}
