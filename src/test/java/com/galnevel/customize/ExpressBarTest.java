/*
 * Previews app "1008" and checks that the layout type becomes BOTTOM_SLIDER_EXPRESS with exactly
 * five bar entries. It also checks that tapping feature "8" shows NewsFragment, and that back
 * leads to HomeFragment and then to the exit dialog.
 */
package com.galnevel.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;
import com.galnevel.utilities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;

/** An express app (category 20): the bottom bar holds the first five sections, without More. */
@RunWith(AppTestRunner.class)
public class ExpressBarTest {

	@Test
	public void barOfFirstFiveSections() {
		HolderActivity holder = Layouts.preview("1008");
		assertEquals(ViewType.BOTTOM_SLIDER_EXPRESS, AppConstants.LAYOUT_TYPE);
		AdapterView<?> bar = (AdapterView<?>) holder.findViewById(R.id.listview);
		assertEquals(5, bar.getAdapter().getCount());
		Layouts.tap(bar, "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		Layouts.backToRootAndExitDialog(holder, HomeFragment.class);
	}
}
