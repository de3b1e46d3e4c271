package com.galnevel.customize;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.sections.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Layout 5: the app opens on the More grid; a tile shows its icon and opens its section, back returns to the grid, back at the grid leaves. */
@RunWith(AppTestRunner.class)
public class MoreFirstTest {

	@Test
	public void moreGridFirst() {
		HolderActivity holder = Layouts.preview("1005");
		assertTrue(Layouts.shown(holder) instanceof MoreFragment);
		AdapterView<?> grid = (AdapterView<?>) holder.findViewById(R.id.ViewPager_moreTabs);
		TestApp.waitFor(() -> grid.getChildCount() > 0, 2000);
		// a tile holds its icon, not above it where the tile clips it
		View tile = grid.getChildAt(0);
		View icon = tile.findViewById(R.id.ImageView_tabButton);
		assertTrue(icon.getTop() >= 0 && icon.getBottom() <= tile.getHeight());
		Layouts.tap(grid, "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		holder.onBackPressed();
		TestApp.waitFor(() -> false, 100);
		assertTrue(Layouts.shown(holder) instanceof MoreFragment);
		holder.onBackPressed();
		assertTrue(holder.isFinishing());
	}
}
