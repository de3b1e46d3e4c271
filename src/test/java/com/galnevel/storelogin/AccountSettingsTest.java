/*
 * Tests the account area a signed-in fan reaches through the login tab, reusing helpers from the
 * other two sign-in test classes to sign in, open a settings row, type into fields, confirm
 * dialogs and read preferences. The photo tests tap the profile image, choose camera or gallery in
 * the dialog, and answer the started activity through the activity's shadow. The uploaded copy on
 * the server is then compared byte for byte with what was written. The last test changes the
 * account on the server through a URL and restarts the app to check that the change is picked up.
 */
package com.galnevel.storelogin;

import static com.galnevel.storelogin.SocialSignInTest.confirm;
import static com.galnevel.storelogin.SocialSignInTest.openSettingsRow;
import static com.galnevel.storelogin.StoreSignInTest.prefs;
import static com.galnevel.storelogin.StoreSignInTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.db.DBProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** A signed-in fan's login tab: the settings menu, profile, photo, notification groups, sign-out, and the refresh at start. */
@RunWith(AppTestRunner.class)
public class AccountSettingsTest {

	@Test
	public void settingsMenuShowsTheFanAndItsRows() {
		HolderActivity holder = signedIn("5550123", "sunny123");
		TestApp.openTab(holder, "29");
		assertEquals("Settings", holder.topbarLayout.getTitle());
		assertEquals("Dana Reyes", ((TextView) holder.findViewById(R.id.nameTextView)).getText().toString());
		ListView rows = (ListView) holder.findViewById(R.id.listView);
		// Three rows: index 0 opens the profile, 1 the accounts screen and 2 the notification
		// groups, the indexes the other tests use.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("Notifications", ((TextView) rows.getChildAt(2).findViewById(R.id.TextView_catName)).getText().toString());
		// the photo's thumbnail, from the image resizer at the size asked for
		ImageView photo = (ImageView) holder.findViewById(R.id.profileImageView);
		// Polls until a decoded bitmap is set and its width is 300, the size the app asks the
		// resizer for.
		assertTrue(TestApp.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 300, 20000));
	}

	@Test
	public void profileIsCheckedSavedAndShownAgain() {
		LoginScreenManager profile = openSettingsRow(signedIn("5550123", "sunny123"), 0);
		type(profile, R.id.nameEditText, "Dana R. Reyes");
		type(profile, R.id.emailEditText, "dana@");
		profile.findViewById(R.id.Button_saveChangesButton).performClick();
		// An email without a domain is rejected before any request, so the toast is checked at
		// once; the valid email that follows goes to the server, hence the wait after it.
		assertTrue(ShadowToast.showedToast(profile.getString(R.string.enter_valid_email)));
		type(profile, R.id.emailEditText, "dana.r@fans.example");
		profile.findViewById(R.id.Button_saveChangesButton).performClick();
		assertTrue(TestApp.waitFor(() -> "Your profile is saved".equals(ShadowToast.getTextOfLatestToast()), 20000));
		// A successful save writes the email to preferences, and the name field keeps the edited
		// text afterwards.
		assertEquals("dana.r@fans.example", prefs(profile).getString("PREFS_FAN_EMAIL", ""));
		assertEquals("Dana R. Reyes", ((EditText) profile.findViewById(R.id.nameEditText)).getText().toString());
	}

	@Test
	public void aPickedPhotoIsUploadedAndKept() throws Exception {
		HolderActivity holder = signedIn("5550456", "brunch456");
		// Item 1 of the photo dialog is the gallery, which starts a GET_CONTENT picker for a
		// result.
		ShadowActivity.IntentForResult picker = photoFrom(holder, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// the picker writes the cropped photo where the app asked it to
		File picked = new File(((Uri) picker.intent.getParcelableExtra("output")).getPath());
		ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", picked);
		// The result also carries a cropped bitmap under "data", yet the upload is compared with
		// the file's bytes and not with this bitmap.
		shadowOf(holder).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertUploaded(holder, Files.readAllBytes(picked.toPath()));
	}

	@Test
	public void aPickerThatGivesOnlyTheImageAddressUploadsThatImage() throws Exception {
		HolderActivity holder = signedIn("5550456", "brunch456");
		ShadowActivity.IntentForResult picker = photoFrom(holder, 1);
		// the picker ignores the crop and "output" extras and hands back only the picked image's address
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Uri image = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves these bytes for the content URI, so the app can read
		// the picked image from the address alone.
		shadowOf(holder.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(photo.toByteArray()));
		shadowOf(holder).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
		// The server copy must equal these exact bytes, so the upload is the image read from the
		// URI.
		assertUploaded(holder, photo.toByteArray());
	}

	@Test
	public void aCancelledCameraIsNotCropped() {
		HolderActivity holder = signedIn("5550456", "brunch456");
		ShadowActivity.IntentForResult camera = photoFrom(holder, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A cancelled capture comes back with a null intent and must not lead to a crop activity.
		shadowOf(holder).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		// no crop of the empty shot
		assertNull(shadowOf(holder).getNextStartedActivity());
	}

	@Test
	public void anUploadThatEndsAfterTheScreenIsLeftLeavesItAlone() throws Exception {
		HolderActivity holder = signedIn("5550456", "brunch456");
		ShadowActivity.IntentForResult picker = photoFrom(holder, 1);
		File picked = new File(((Uri) picker.intent.getParcelableExtra("output")).getPath());
		ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", picked);
		// the upload runs on an executor of its own, so the test knows when it has ended
		ExecutorService upload = Executors.newSingleThreadExecutor();
		// Only the upload started on the next line runs on this executor; setting it back to null
		// right after keeps any later task on the default.
		ShadowPausedAsyncTask.overrideExecutor(upload);
		shadowOf(holder).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Back leaves the screen while the upload may still be running, so the upload's end has to
		// cope with a screen that is gone.
		holder.onBackPressed();
		upload.shutdown();
		// shutdown lets the queued upload finish, and awaitTermination fails the test if that
		// takes more than 20 seconds.
		assertTrue(upload.awaitTermination(20, TimeUnit.SECONDS));
		// An AsyncTask's onPostExecute runs on the main looper, so idling it runs that step before
		// the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		String photo = prefs(holder).getString("PREFS_FAN_PHOTO", "");
		// The photo address is still stored even though the screen was left before the upload
		// ended.
		assertTrue(photo, photo.contains("fan_502_"));
	}

	@Test
	public void notificationGroupsAreSavedAndShownAgain() {
		HolderActivity holder = signedIn("5550123", "sunny123");
		TestApp.openTab(holder, "29");
		ListView rows = (ListView) holder.findViewById(R.id.listView);
		// Row 2 starts the notification-groups activity, which TestApp.follow returns.
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		LocationsInterestsActivity groups = (LocationsInterestsActivity) TestApp.follow(holder, LocationsInterestsActivity.class);
		ToggleButton all = (ToggleButton) groups.findViewById(R.id.toggleBtn);
		// Off at first; one click turns on the toggle for all groups.
		assertFalse(all.isChecked());
		all.performClick();
		groups.findViewById(R.id.saveButton).performClick();
		SharedPreferences prefs = prefs(groups);
		// The selection is saved as a comma-joined list, "7,8" here, and the save runs through the
		// server, hence the wait.
		assertTrue(TestApp.waitFor(() -> prefs.getString("PREFS_FAN_SELECTED_LOCATIONS", "").equals("7,8"), 20000));
		// The dialog shown by the save is still open when the preference has been written.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		groups = (LocationsInterestsActivity) TestApp.follow(holder, LocationsInterestsActivity.class);
		// Reopening the screen must show the toggle checked again, restored from the saved
		// selection.
		assertTrue(((ToggleButton) groups.findViewById(R.id.toggleBtn)).isChecked());
	}

	@Test
	public void signOutOfAGroupFanReloadsTheGuestData() {
		HolderActivity holder = signedIn("5550456", "brunch456");
		// This fan belongs to group "2", so signing out must drop the group's data and reload the
		// guest app data.
		assertEquals("2", prefs(holder).getString("PREFS_FAN_GROUP_TYPE", ""));
		LoginScreenManager accounts = openSettingsRow(holder, 1);
		accounts.findViewById(R.id.textStoreLogin).performClick();
		confirm();
		assertTrue(TestApp.waitFor(accounts::isFinishing, 20000));
		assertEquals(holder.getString(R.string.logout_successful), ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs(holder).getString("PREFS_FAN_ID", ""));
		// After the sign-out the stored version is "3" and tab "124" holds no data.
		assertEquals("3", prefs(holder).getString("version", ""));
		assertEquals("", DBProvider.getDatabaseHandle().getSectionsTableManager().getTabData("124"));
		TestApp.follow(accounts, StoreLogin.class);
		// The pause and resume let the holder react to the sign-out before the login tab is tapped
		// again, which for a signed-out fan must start the sign-in screen.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(holder);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(holder);
		TestApp.openTab(holder, "29");
		assertEquals(StoreLogin.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSignedInFanIsRefreshedAtStart() throws Exception {
		signedIn("5550456", "brunch456");
		// the fan renames the account on another device
		new URL("https://api.fanapp.example/fans/account_update.json?mobapp_id=1001&fan_id=502&firstName=Sam+Lee-Park").openStream().close();
		HolderActivity holder = TestApp.start();
		// The new name must already be in preferences when start returns.
		assertEquals("Sam Lee-Park", prefs(holder).getString("PREFS_FAN_NAME", ""));
		// the tab of the fan's group, which came with the group's app data at the sign-in
		TestApp.openTab(holder, "Regulars");
		// The tab found by its title opens and its title shows in the top bar.
		assertEquals("Regulars", holder.topbarLayout.getTitle());
	}

	/** Taps the photo on the settings tab and the dialog's item (0 camera, 1 gallery); the activity it starts. */
	private static ShadowActivity.IntentForResult photoFrom(HolderActivity holder, int item) {
		TestApp.openTab(holder, "29");
		holder.findViewById(R.id.profileImageView).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// The dialog item starts an activity for a result, and this record is what the caller
		// answers.
		ShadowActivity.IntentForResult started = shadowOf(holder).getNextStartedActivityForResult();
		// The same start is also queued among the plain started activities; taking it off here
		// keeps later getNextStartedActivity checks, such as the cancelled camera's null, from
		// seeing it.
		shadowOf(holder).getNextStartedActivity();
		return started;
	}

	/** The upload's success toast, and the server holding the photo at the address the app keeps. */
	private static void assertUploaded(HolderActivity holder, byte[] photo) throws Exception {
		// The upload is asynchronous, so the success toast is polled for up to 20 seconds.
		assertTrue("not uploaded", TestApp.waitFor(() -> ShadowToast.showedToast(holder.getString(R.string.photo_uploaded_successfully)), 20000));
		String url = prefs(holder).getString("PREFS_FAN_PHOTO", "");
		// The address kept in preferences must name fan 502's file, and reading that address must
		// return exactly the expected bytes.
		assertTrue(url, url.contains("fan_502_"));
		// try-with-resources closes the download stream even when the comparison fails.
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(photo, in.readAllBytes());
		}
	}

	private static HolderActivity signedIn(String phone, String pin) {
		// The sign-in is done from the login tab, so later lookups on that tab find the signed-in
		// settings menu.
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "29");
		TestApp.signIn(holder, phone, pin);
		return holder;
	}
}
