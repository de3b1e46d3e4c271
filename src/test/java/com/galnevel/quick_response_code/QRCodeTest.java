/*
 * Drives the Scan tab through TestApp and TestCamera. Each test starts HolderActivity, opens tab
 * "30" and scans a code string, and the scan's result returns to the holder. The outcome is then
 * awaited as an alert, as the fragment shown in rootFrameLayout, or as a toast.
 */
package com.galnevel.quick_response_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.sections.news.NewsDetailsFragment;
import com.galnevel.utilities.WebBrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Scan tab: a code that the camera shows is looked up on the server, which names what the app shows. */
@RunWith(AppTestRunner.class)
public class QRCodeTest {

	@Test
	public void scannedCodesShowTextOpenAPageOrARecord() throws Exception {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "30");
		TestCamera.scan(holder, "SB-WELCOME");
		// The first code's answer is text, shown in an alert whose view is a WebView filled
		// through loadDataWithBaseURL.
		assertTrue(TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		WebView text = (WebView) shadowOf(dialog).getView();
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("free cookie"));
		dialog.dismiss();

		// Each scan begins by opening tab 30 again.
		TestApp.openTab(holder, "30");
		TestCamera.scan(holder, "SB-MENU");
		// A page code shows a WebBrowserFragment that loads the page's URL.
		assertTrue(TestApp.waitFor(() -> shown(holder) instanceof WebBrowserFragment, 10000));
		WebView page = (WebView) shown(holder).getView().findViewById(R.id.webview);
		assertEquals("http://static.example/menu.html", shadowOf(page).getLastLoadedUrl());

		TestApp.openTab(holder, "30");
		TestCamera.scan(holder, "SB-NEWS-2");
		// A code naming a news record shows NewsDetailsFragment with that record's title.
		assertTrue(TestApp.waitFor(() -> shown(holder) instanceof NewsDetailsFragment, 10000));
		TextView title = (TextView) shown(holder).getView().findViewById(R.id.TextView_newsTitle);
		assertEquals("Live jazz every Friday", title.getText().toString());
	}

	@Test
	public void aCodeTheServerDoesNotKnowIsRefused() throws Exception {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "30");
		TestCamera.scan(holder, "SOMEONE-ELSES-CODE");
		// A code the server does not know is answered with a toast.
		assertTrue(TestApp.waitFor(() -> "This code is not one of ours".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	/**
	 * Returns the fragment in rootFrameLayout, or null when there is none; the instanceof checks
	 * above then stay false and keep waiting.
	 */
	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
