/*
 * Throws an exception on a fresh thread that has no handler of its own, so the process-wide
 * uncaught-exception handler takes it. A temporary SecurityManager records the status passed to
 * System.exit and stops the exit. The test then checks for exactly one stack-<digits>.stacktrace
 * file in the files dir holding the exception, package and release version. It also checks that a
 * chooser was started for a mail whose text contains that report.
 */
package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The app as built reports crashes: an uncaught exception is saved, offered by mail, and the process ends. */
@RunWith(AppTestRunner.class)
public class CrashReportTest {

	@Test
	@SuppressWarnings("removal")
	public void anUncaughtExceptionIsReportedAndEndsTheProcess() throws Exception {
		HolderActivity holder = TestApp.start();
		// A one-element array lets the SecurityManager's method write the status; -1 remains only
		// if exit was never called.
		int[] exit = {-1};
		// keeps this JVM alive: the handler's System.exit is recorded and stopped
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				// Throwing stops the exit; the exception is thrown on the crashing thread inside
				// the handler, not on this test thread.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Thread thread = new Thread(() -> {
				throw new IllegalStateException("the section broke");
			});
			thread.start();
			// join returns only after the handler has run on that thread, so the report file and
			// the started intent exist before the assertions.
			thread.join();
		} finally {
			// Restored in finally so the JVM can exit normally again even when join throws.
			System.setSecurityManager(null);
		}
		assertEquals(0, exit[0]);
		// For example "stack-1234.stacktrace" matches, while any other file in the directory is
		// ignored.
		File[] reports = holder.getFilesDir().listFiles((dir, name) -> name.matches("stack-\\d+\\.stacktrace"));
		assertEquals(1, reports.length);
		String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
		assertTrue(report, report.contains("IllegalStateException: the section broke") && report.contains("Package : com.galnevel.Sunburn")
				&& report.contains("release_version:1.0"));

		Intent chooser = shadowOf(holder.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(holder.getString(R.string.app_name) + " app crash report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("crash-reports@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(report));
	}
}
