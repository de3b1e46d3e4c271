/*
 * Previews app "1002" and clicks the drawer button, waiting up to 2 seconds for isLeftMenuOut. It
 * then taps the feature "8" row of the left slider's list and expects NewsFragment, with the flag
 * cleared again within 2 seconds. Last, back leads to HomeFragment and then to the exit dialog.
 */
package com.galnevel.customize;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Layout 2: the drawer button slides the menu out; a row opens its section and the menu closes. */
@RunWith(AppTestRunner.class)
public class LeftSliderTest {

	@Test
	public void menuRowOpensSection() {
		HolderActivity holder = Layouts.preview("1002");
		holder.appDrawer.performClick();
		assertTrue(TestApp.waitFor(() -> holder.isLeftMenuOut, 2000));
		Layouts.tap((AdapterView<?>) holder.leftSlider.findViewById(R.id.listView), "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		assertTrue(TestApp.waitFor(() -> !holder.isLeftMenuOut, 2000));
		Layouts.backToRootAndExitDialog(holder, HomeFragment.class);
	}
}
