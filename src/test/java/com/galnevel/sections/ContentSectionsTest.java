/*
 * Tests for the sample app's content sections. Each test starts the holder activity, opens one tab
 * and taps through it. Where a tap launches another activity, the test reads the intent recorded
 * by the Robolectric shadow: either directly, or for a chooser, the inner intent under
 * EXTRA_INTENT. It can also build the launched activity from that intent to inspect it. The shared
 * helpers find the fragment in the root frame, read text by view id, and tap a list row once the
 * list has laid out.
 */
package com.galnevel.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.sections.about.AboutFragment;
import com.galnevel.sections.music.SLMusicPlayer;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.sections.photos.GalleryFragment;
import com.galnevel.sections.videos.VideoDetailsFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The sample app's content sections, opened from the tab bar: about, news, videos, music, photos and the app info screen. */
@RunWith(AppTestRunner.class)
public class ContentSectionsTest {

	/**
	 * The about tab loads its bio as HTML into a WebView. Only a fragment of that data is checked.
	 */
	@Test
	public void aboutShowsTheBio() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "4");
		assertTrue(shown(holder) instanceof AboutFragment);
		WebView bio = (WebView) holder.findViewById(R.id.WebView_bio);
		assertTrue(shadowOf(bio).getLastLoadDataWithBaseURL().data.contains("We roast our own beans"));
	}

	/**
	 * Row 1 of the news list opens its details page. The share button starts a chooser whose
	 * subject is built from the app_name string.
	 */
	@Test
	public void newsItemOpensItsDetailsWhichShareIt() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "8");
		tapRow((AdapterView<?>) holder.findViewById(R.id.news_list), 1);
		assertTrue(shown(holder) instanceof NewsDetailsFragment);
		assertEquals("Live jazz every Friday", text(holder, R.id.TextView_newsTitle));
		holder.findViewById(R.id.news_share_layout).performClick();
		// The started activity is the chooser, so the send intent itself is unwrapped from its
		// EXTRA_INTENT extra.
		Intent share = shadowOf(holder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("News shared from " + holder.getString(R.string.app_name) + " app", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// a news item without a link: the text ends with its content
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("The Harbour Trio plays from 7 pm on the terrace."));
	}

	/**
	 * Row 1 of the videos list opens its details page. The play control starts an activity whose
	 * data is the video URL, and the share text ends with a newline and then the item's link.
	 */
	@Test
	public void videoOpensItsDetailsWithThePlayerAndTheShareLink() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "7");
		tapRow((AdapterView<?>) holder.findViewById(R.id.ListView_videos), 1);
		assertTrue(shown(holder) instanceof VideoDetailsFragment);
		assertEquals("How we make cold brew", text(holder, R.id.video_detail_title));
		holder.findViewById(R.id.video_play_restrict).performClick();
		assertEquals("http://static.example/video/cold_brew.mp4", shadowOf(holder).getNextStartedActivity().getDataString());
		holder.findViewById(R.id.videos_share_layout).performClick();
		Intent share = shadowOf(holder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://api.vendor.example/videos/2"));
	}

	@Test
	public void musicAlbumSongPlaysInTheMusicBarAndPauses() {
		// The stream is registered with ShadowMediaPlayer before the app starts, giving it a
		// duration of 180000 ms and no preparation delay. This lets the shadow player prepare and
		// play this URL.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://static.example/music/morning_espresso.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "6");
		AdapterView<?> songs = (AdapterView<?>) holder.findViewById(R.id.ListView_songsList);
		// Three songs are listed before any album is chosen, and picking an album narrows the list
		// to that album's single song.
		assertEquals(3, songs.getAdapter().getCount());
		holder.findViewById(R.id.Button_albumsDropdownList).performClick();
		ShadowAlertDialog albums = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The dialog item is located by its title, so the test does not depend on the order of the
		// albums.
		albums.clickOnItem(Arrays.asList(albums.getItems()).indexOf("Slow Mornings"));
		TestApp.waitFor(() -> false, 100);
		assertEquals(1, songs.getAdapter().getCount());
		tapRow(songs, 0);
		// Polls for up to 2 s, because playback is checked after the tap and does not have to
		// start with it.
		assertTrue(TestApp.waitFor(() -> SLMusicPlayer.getInstance(holder).isPlaying(), 2000));
		assertEquals("Morning Espresso", text(holder, R.id.player_track_name));
		// The same play button pauses a track that is playing.
		holder.findViewById(R.id.player_play_btn).performClick();
		assertFalse(SLMusicPlayer.getInstance(holder).isPlaying());
	}

	/**
	 * The root grid holds 3 entries. Tapping position 1, a photo, opens the gallery on 2 pages at
	 * index 1, so the pager holds only the root's photos and starts on the tapped one. Position 2,
	 * the album, opens inside the holder and retitles the top bar.
	 */
	@Test
	public void photosShowAlbumsAndPhotosInFullView() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "5");
		AdapterView<?> grid = (AdapterView<?>) holder.findViewById(R.id.photos_grid);
		// the root album's photos, then the album "Food"
		assertEquals(3, grid.getAdapter().getCount());
		tapRow(grid, 1);
		GalleryFragment gallery = Robolectric.buildActivity(GalleryFragment.class, shadowOf(holder).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		tapRow(grid, 2);
		assertEquals("Food", holder.topbarLayout.getTitle());
		AdapterView<?> food = (AdapterView<?>) holder.findViewById(R.id.photos_grid);
		// the album "Desserts", then Food's two photos
		assertEquals(3, food.getAdapter().getCount());
		tapRow(food, 0);
		gallery = Robolectric.buildActivity(GalleryFragment.class, shadowOf(holder).getNextStartedActivity()).setup().get();
		// text is handed a View here, so the caption is looked up under the gallery's pager and
		// not under a decor view.
		assertEquals("Tiramisu", text(gallery.findViewById(R.id.pager), R.id.TextView_caption));
	}

	/**
	 * The package manager is given the telephony feature before the app info tab opens. The call
	 * button must produce an ACTION_DIAL with a tel: URI, and the mail button a chooser whose
	 * inner intent carries the address.
	 */
	@Test
	public void appInfoCallsAndMailsTheAppsContact() {
		HolderActivity holder = TestApp.start();
		shadowOf(holder.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		TestApp.openTab(holder, "1001");
		holder.findViewById(R.id.callImageRL).performClick();
		Intent call = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:555-0100", call.getDataString());
		holder.findViewById(R.id.mailImageRL).performClick();
		Intent mail = shadowOf(holder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("hello@sunburn.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}

	/**
	 * Takes either the holder activity, whose decor view is searched, or a View. Any other type
	 * fails the cast to View.
	 */
	private static String text(Object in, int id) {
		View root = in instanceof HolderActivity ? ((HolderActivity) in).getWindow().getDecorView() : (View) in;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Waits up to 2 s for laid-out rows. It then subtracts the first visible position so that an
	 * adapter position maps to the right child index.
	 */
	private static void tapRow(AdapterView<?> list, int position) {
		TestApp.waitFor(() -> list.getChildCount() > 0, 2000);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		TestApp.waitFor(() -> false, 200);
	}
}
