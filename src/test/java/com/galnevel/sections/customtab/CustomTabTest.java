/*
 * Opens two custom tabs by name: "Our story" has its own HTML, given to a WebView through
 * loadDataWithBaseURL, while "Menu card" has only a URL, which the page's WebView loads. The test
 * then downloads that URL itself to confirm it serves the expected page.
 */
package com.galnevel.sections.customtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Custom tabs: a tab with its own content shows it; a tab with only a URL shows that page. */
@RunWith(AppTestRunner.class)
public class CustomTabTest {

	@Test
	public void contentTabShowsItsContentAndUrlTabItsPage() throws Exception {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "Our story");
		ViewGroup root = (ViewGroup) holder.findViewById(R.id.rl_container);
		// The content WebView is the container's first child, not a view found by its own id.
		WebView content = (WebView) root.getChildAt(0);
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Two friends, one espresso machine and a harbour view."));

		TestApp.openTab(holder, "Menu card");
		WebView page = (WebView) holder.findViewById(R.id.webview);
		assertEquals("http://static.example/pages/menu-card.html", shadowOf(page).getLastLoadedUrl());
		// Reading the address directly checks the page exists, since the WebView here fetches
		// nothing.
		try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>Menu card</h2>"));
		}
	}
}
