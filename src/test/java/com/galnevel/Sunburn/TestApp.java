package com.galnevel.Sunburn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.ReplacementServer;

/** Starts the app as a user does: replacement server up, LauncherActivity, then each activity it starts. */
public final class TestApp {

	private TestApp() {
	}

	/** The replacement server, a signed package (the launcher logs the key hash), and the launcher's chain to the hub. */
	public static HolderActivity start() {
		ReplacementServer.start();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.signatures = new Signature[] {new Signature("0102030405")};
		Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		return (HolderActivity) follow(launcher, HolderActivity.class);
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
