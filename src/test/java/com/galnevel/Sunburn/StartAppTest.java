/*
 * Boots the app through TestApp.start, runs the main looper for 1.5 seconds, then checks that the
 * hub shows HomeFragment under tag "3", the app name as the title, and both "News" and "More"
 * among the texts on screen. It also checks that the database exists in app-private storage but
 * not in the external files folder. It then prints the title and texts and draws the decor view
 * into a PNG at target/home-screen.png, which needs the NATIVE graphics mode to hold real pixels.
 */
package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevel.sections.home.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: launcher, splash (app data from the server), home screen with its tab bar. Also the README's start command. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void startsOnTheHomeScreenWithTheAppsTabs() throws Exception {
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		HolderActivity holder = TestApp.start();
		// The condition is always false, so this just idles the looper for the full 1500 ms and
		// lets the server's answers arrive; the false it returns is ignored.
		TestApp.waitFor(() -> false, 1500);

		assertTrue(holder.getSupportFragmentManager().findFragmentByTag("3") instanceof HomeFragment);
		assertEquals(holder.getString(R.string.app_name), holder.topbarLayout.getTitle());
		List<String> texts = new ArrayList<String>();
		collectTexts(holder.getWindow().getDecorView(), texts);
		// The collected list is the failure message, so a miss shows every text that was found.
		assertTrue(texts.toString(), texts.contains("News") && texts.contains("More"));
		// the app's database stays private: no copy of it in the app's folder on shared storage
		assertTrue("no database", holder.getDatabasePath("galnevel.db").exists());
		assertFalse("database copied to shared storage", new File(holder.getExternalFilesDir(null), "galnevel.db").exists());

		System.out.println("SCREEN title: " + holder.topbarLayout.getTitle());
		System.out.println("SCREEN texts: " + texts);
		View root = holder.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/home-screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("SCREEN shot: " + out.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth first and adds each non-empty TextView text, including button
	 * labels, duplicates kept; a view that is not shown is skipped together with its whole
	 * subtree.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
