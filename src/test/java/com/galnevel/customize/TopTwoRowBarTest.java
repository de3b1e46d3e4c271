package com.galnevel.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Layout 7: the drawer button opens the top pager of two-row grids; a cell opens its section and closes the pager. */
@RunWith(AppTestRunner.class)
public class TopTwoRowBarTest {

	@Test
	public void gridCellOpensSection() {
		HolderActivity holder = Layouts.preview("1007");
		View pager = holder.findViewById(R.id.parentRLTwoRow);
		holder.appDrawer.performClick();
		Layouts.tap((AdapterView<?>) holder.findViewById(R.id.gridView), "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		assertEquals(View.GONE, pager.getVisibility());
		Layouts.backToRootAndExitDialog(holder, HomeFragment.class);
	}
}
