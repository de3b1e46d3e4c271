/*
 * Starts the sample app on its home screen and drives each home feature through its view: the
 * gallery opens the tab it links to, the music bar plays a track registered with the media player
 * shadow, the share button starts a chooser, and the check-in button goes through sign-in before
 * posting. The punch test writes a row into the loyalty table as the loyalty screen stores one
 * offline, signs in, and waits until the stored count drops to zero. The More tab ("1000") lists
 * the tabs beyond the bar, and find walks the view tree to reach widgets not looked up by id.
 */
package com.galnevel.sections.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.about.AboutFragment;
import com.galnevel.sections.home.homegallery.HomeGallery;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.storelogin.LoginScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The home screen of the sample app (its gallery, music bar, share button, punch-card sync and Facebook check-in) and its More screen. */
@RunWith(AppTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void galleryShowsTheHomeImagesAndOpensTheLinkedSection() {
		HolderActivity holder = TestApp.start();
		// find walks the decor view for the first HomeGallery.
		HomeGallery gallery = find(holder.getWindow().getDecorView(), HomeGallery.class);
		assertEquals(3, gallery.getAdapter().getCount());
		// The first image links to tab "10", whose fragment must then be added and visible.
		gallery.getChildAt(0).performClick();
		TestApp.waitFor(() -> false, 200);
		Fragment events = holder.getSupportFragmentManager().findFragmentByTag("10");
		assertTrue(events != null && events.isVisible());
	}

	@Test
	public void musicBarPlaysAndPausesTheMusicSectionsTracks() {
		// Registers a 200 s track at this address so the shadow player can prepare it; the shadow
		// player has no media otherwise.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://static.example/music/harbour_lights.mp3"), new ShadowMediaPlayer.MediaInfo(200000, 0));
		HolderActivity holder = TestApp.start();
		// Gives the music section's track list time to reach the bar.
		TestApp.waitFor(() -> false, 300);
		assertEquals("Harbour Lights", ((TextView) holder.findViewById(R.id.player_track_name)).getText().toString());
		holder.findViewById(R.id.player_play_btn).performClick();
		assertTrue(TestApp.waitFor(() -> SLMusicPlayer.getInstance(holder).isPlaying(), 2000));
		holder.findViewById(R.id.player_play_btn).performClick();
		// The second press is checked at once, with no wait.
		assertFalse(SLMusicPlayer.getInstance(holder).isPlaying());
	}

	@Test
	public void shareButtonSharesTheAppsStoreLink() {
		HolderActivity holder = TestApp.start();
		holder.findViewById(R.id.shareLayout).performClick();
		Intent chooser = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent, whose text holds the app's store link.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Check out this app: https://play.google.com/store/apps/details?id=com.galnevel.Sunburn",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void punchesStoredOfflineAreSentOnceTheFanIsSignedIn() {
		HolderActivity holder = TestApp.start();
		// two punches on Old Town's brunch card that the loyalty screen stored while offline
		ContentValues punch = new ContentValues();
		punch.put("NAME_OF_CARD", "Brunch card");
		// Five punches on the card with two used, which the loyalty list later shows as "2 / 5".
		punch.put("NO_OF_PUNCHES", 5);
		punch.put("USED_PUNCHES", 2);
		DBProvider db = DBProvider.getDatabaseHandle();
		db.open();
		// The row is keyed by the numbers 4 and 1001, which storedPunches reads back.
		db.getLoyaltyTableManager().updateTable("LOYALTIES", punch, 4, 1001);
		db.close();
		((ViewGroup) holder.findViewById(R.id.rightRelativeLayout)).getChildAt(0).performClick();
		TestApp.signIn(holder, "5550123", "sunny123");
		TestApp.openTab(holder, "8");
		TestApp.openTab(holder, "3");
		// Polls for up to 5 s until the used punches stored for that card read zero.
		assertTrue(TestApp.waitFor(() -> storedPunches() == 0, 5000));
		// the server counted them: Old Town's cards show them
		TestApp.openTab(holder, "22");
		((ListView) shown(holder).getView().findViewById(R.id.locationsListView)).performItemClick(null, 1, 1);
		// The card shows "2 / 5" only once the server has recorded both punches for the second
		// cafe in the list.
		assertTrue(TestApp.waitFor(() -> shown(holder) instanceof LoyaltyListFragment && "2 / 5".equals(firstCard(holder)), 10000));
	}

	@Test
	public void facebookCheckInEarnsTheCheckInActivitysPoints() {
		HolderActivity holder = TestApp.start();
		holder.findViewById(R.id.fbCheckInButton).performClick();
		// follow returns the activity started from the holder, here the login screen, which
		// finishes once sign-in succeeds.
		LoginScreenManager login = (LoginScreenManager) TestApp.follow(holder, LoginScreenManager.class);
		assertTrue("signed in with Facebook", TestApp.waitFor(login::isFinishing, 10000));
		holder.findViewById(R.id.fbCheckInButton).performClick();
		TestApp.waitFor(() -> false, 100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// find takes the first EditText in the dialog for the check-in message.
		find(dialog.getWindow().getDecorView(), EditText.class).setText("Coffee on the terrace");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The award of 10 points equals the balance, so the account held no points before.
		assertTrue(TestApp.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
				.equals("You earned 10 points for \"Check in at the cafe\". You have 10 points."), 10000));
	}

	@Test
	public void moreListsTheSectionsBeyondTheBarAndOpensTheTappedOne() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "1000");
		GridView more = (GridView) holder.findViewById(R.id.ViewPager_moreTabs);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < more.getAdapter().getCount(); i++) {
			names.add(((HomeTabData) more.getAdapter().getItem(i)).getTab_custom_name());
		}
		assertTrue(names.toString(), names.containsAll(Arrays.asList("Music", "Videos", "About us", "Our cafes", "App info")));
		// names was filled in adapter order, so its index of "About us" is that tab's position.
		more.performItemClick(null, names.indexOf("About us"), 0);
		TestApp.waitFor(() -> false, 200);
		assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) instanceof AboutFragment);
	}

	private static int storedPunches() {
		DBProvider db = DBProvider.getDatabaseHandle();
		db.open();
		// The same two card numbers as written in the test, read back as the card's used punches.
		int punches = db.getLoyaltyTableManager().retrieveUsedPunchesFromTable("LOYALTIES", 1001, 4);
		db.close();
		return punches;
	}

	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}

	// the first card's punches as the loyalty list shows them
	private static String firstCard(HolderActivity holder) {
		ListView cards = (ListView) shown(holder).getView().findViewById(R.id.loyaltyListView);
		// The row is built straight from the adapter, so it does not depend on the ListView having
		// laid out its children.
		return ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.pointsTV)).getText().toString();
	}

	/**
	 * Depth-first in child order, the root included; returns the first view of the type, or null
	 * when none matches.
	 */
	static <T> T find(android.view.View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
