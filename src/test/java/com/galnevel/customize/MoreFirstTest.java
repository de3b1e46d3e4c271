package com.galnevel.customize;

import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.sections.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Layout 5: the app opens on the More grid; a tile opens its section, back returns to the grid, back at the grid leaves. */
@RunWith(AppTestRunner.class)
public class MoreFirstTest {

	@Test
	public void moreGridFirst() {
		HolderActivity holder = Layouts.preview("1005");
		assertTrue(Layouts.shown(holder) instanceof MoreFragment);
		Layouts.tap((AdapterView<?>) holder.findViewById(R.id.ViewPager_moreTabs), "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		holder.onBackPressed();
		TestApp.waitFor(() -> false, 100);
		assertTrue(Layouts.shown(holder) instanceof MoreFragment);
		holder.onBackPressed();
		assertTrue(holder.isFinishing());
	}
}
