package com.galnevel.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.AdapterView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sample app's layout (bottom bar): its first tabs and More; a tab opens its section, back returns, the root asks to exit. */
@RunWith(AppTestRunner.class)
public class TabBarsTest {

	@Test
	public void bottomBarOpensSectionsBackReturnsAndTheRootAsksToExit() {
		HolderActivity holder = TestApp.start();
		AdapterView<?> bar = (AdapterView<?>) holder.findViewById(R.id.listview);
		assertEquals(5, bar.getAdapter().getCount());
		Layouts.tap(bar, "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		Layouts.backToRootAndExitDialog(holder, HomeFragment.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(holder::isFinishing, 1000);
		assertTrue(holder.isFinishing());
	}
}
