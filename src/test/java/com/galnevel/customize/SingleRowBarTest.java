/*
 * Previews app "1006". One test taps the feature "8" cell of gridView, expects NewsFragment, then
 * checks back to HomeFragment and the exit dialog. The other takes the first page fragment of the
 * bottom pager, gives its updateList a reversed copy of its gridItems, and waits until the grid's
 * first cell shows the new first item's title.
 */
package com.galnevel.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.customize.singlerowslider.GridFragmentSingleRowSlider;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Layout 6: the bottom pager of one-row grids; a cell opens its section. */
@RunWith(AppTestRunner.class)
public class SingleRowBarTest {

	@Test
	public void gridCellOpensSection() {
		HolderActivity holder = Layouts.preview("1006");
		Layouts.tap((AdapterView<?>) holder.findViewById(R.id.gridView), "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		Layouts.backToRootAndExitDialog(holder, HomeFragment.class);
	}

	@Test
	public void reorderedPageShowsItsNewFirstCell() {
		HolderActivity holder = Layouts.preview("1006");
		PagerWithGridFragment bar = (PagerWithGridFragment) holder.getSupportFragmentManager().findFragmentById(R.id.bottomTwoRowSlider);
		GridFragmentSingleRowSlider page = bar.gridFragmentsListSingleRowSlider.get(0);
		// the page gets its sections in another order, as the bar's loadData hands them on after a reload
		ArrayList<HomeTabData> reordered = new ArrayList<HomeTabData>(page.gridItems);
		Collections.reverse(reordered);
		page.updateList(reordered);
		String first = reordered.get(0).getTab_custom_name();
		// The grid redraws through the looper, so this polls for up to 2 seconds; the assertion
		// after it repeats the check to give a failure message.
		TestApp.waitFor(() -> first.equals(title(page.mGridView.getChildAt(0))), 2000);
		assertEquals(first, title(page.mGridView.getChildAt(0)));
	}

	/**
	 * Reads a cell's title view; a null cell, meaning a grid with no children yet, would throw.
	 */
	private static String title(View cell) {
		return ((TextView) cell.findViewById(R.id.TextView_tabButtonTitle)).getText().toString();
	}
}
