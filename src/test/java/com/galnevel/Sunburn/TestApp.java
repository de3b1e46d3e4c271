package com.galnevel.Sunburn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.preview.PreviewAppSelectionActvity;
import com.galnevel.preview.PreviewLoginActivity;
import com.galnevel.storelogin.StoreLogin;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.ReplacementServer;

/** Starts the app as a user does: replacement server up, LauncherActivity, then each activity it starts. */
public final class TestApp {

	private TestApp() {
	}

	/** The replacement server, a signed package (the launcher logs the key hash), and the launcher's chain to the hub. */
	public static HolderActivity start() {
		serverAndSignedPackage();
		Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		return (HolderActivity) follow(launcher, HolderActivity.class);
	}

	/** The replacement server and a signed package (the launcher and HolderActivity log the key hash): for a start from another screen. */
	public static void serverAndSignedPackage() {
		ReplacementServer.start();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.signatures = new Signature[] {new Signature("0102030405")};
	}

	/**
	 * The preview path to an app the server holds (e.g. a variant of the sample app, see home.json): "continue as guest" on the
	 * preview login, the app as the preview list hands it on, its preview button, then on to the hub.
	 */
	public static HolderActivity startPreview(String appId) {
		serverAndSignedPackage();
		Activity login = Robolectric.buildActivity(PreviewLoginActivity.class).setup().get();
		login.findViewById(R.id.continueasGuestRL).performClick();
		Intent picked = new Intent(login, PreviewAppSelectionActvity.class).putExtra("APP_DATA",
				"{\"Mobapp\":{\"id\":\"" + appId + "\",\"user_id\":\"70\"},\"Ingredient\":{\"id\":\"1\",\"created\":\"2024-05-01\",\"name\":\"Sunburn Cafe\"}}");
		Activity selection = Robolectric.buildActivity(PreviewAppSelectionActvity.class, picked).setup().get();
		selection.findViewById(R.id.previewAppButton).performClick();
		return (HolderActivity) follow(selection, HolderActivity.class);
	}

	/** Follows the activities that {@code from} starts until one of class {@code target} is up. */
	public static Activity follow(Activity from, Class<? extends Activity> target) {
		Activity current = from;
		while (!target.isInstance(current)) {
			final Activity waiting = current;
			assertTrue(waiting + " started nothing", waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null, 30000));
			Intent next = shadowOf(waiting).getNextStartedActivity();
			current = Robolectric.buildActivity(classOf(next), next).setup().get();
		}
		return current;
	}

	/**
	 * Signs in on the StoreLogin that {@code from} has started (the login tab, or a section that asks a guest to sign in)
	 * as a fan types it, and hands the sign-in's result back to {@code from}. Sample fans: "5550123"/"sunny123", "5550456"/"brunch456".
	 */
	public static StoreLogin signIn(Activity from, String phone, String pin) {
		ShadowActivity shadow = shadowOf(from);
		assertTrue("no sign-in screen", waitFor(() -> shadow.peekNextStartedActivity() != null, 30000));
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		shadow.getNextStartedActivity();
		StoreLogin login = Robolectric.buildActivity(StoreLogin.class, started.intent).setup().get();
		((EditText) login.findViewById(R.id.txtname)).setText(phone);
		((EditText) login.findViewById(R.id.txtpass)).setText(pin);
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("not signed in", waitFor(login::isFinishing, 30000));
		if (started.requestCode >= 0) {
			shadow.receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		}
		return login;
	}

	/** Taps the tab of {@code featureId} (or with that name) in the tab bar, or else More and then its tile on the More screen. */
	public static void openTab(HolderActivity holder, String featureId) {
		AdapterView<?> bar = (AdapterView<?>) holder.findViewById(R.id.listview);
		for (int i = 0; i < bar.getAdapter().getCount(); i++) {
			String feature = ((HomeTabData) bar.getAdapter().getItem(i)).getFeature_id();
			if (feature.equals(featureId) || feature.equals("1000")) {
				bar.performItemClick(bar.getChildAt(i), i, i);
				waitFor(() -> false, 200);
				if (feature.equals(featureId)) {
					return;
				}
			}
		}
		// a section opened from More keeps More selected in the bar: back leads to the More screen
		for (int back = 0; back < 3 && holder.findViewById(R.id.ViewPager_moreTabs) == null; back++) {
			holder.onBackPressed();
			waitFor(() -> false, 200);
		}
		GridView more = (GridView) holder.findViewById(R.id.ViewPager_moreTabs);
		for (int i = 0; i < more.getAdapter().getCount(); i++) {
			HomeTabData tab = (HomeTabData) more.getAdapter().getItem(i);
			if (tab.getFeature_id().equals(featureId) || tab.getTab_custom_name().equals(featureId)) {
				more.performItemClick(null, i, i);
				waitFor(() -> false, 200);
				return;
			}
		}
		throw new AssertionError("no tab " + featureId);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		assertNotNull(intent.getComponent());
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper (where Volley, AQuery and AsyncTask answers arrive) until the condition holds. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
