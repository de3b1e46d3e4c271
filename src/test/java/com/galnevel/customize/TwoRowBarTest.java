/*
 * Previews app "1004". One test taps the feature "8" cell of gridView, expects NewsFragment, then
 * checks back to HomeFragment and the exit dialog. The other reverses the grid adapter's items in
 * place, notifies the adapter, and waits up to 2 seconds for the first visible cell to show the
 * new item 0.
 */
package com.galnevel.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.customize.bottombar.GridAdapter;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Layout 4: the bottom pager of two-row grids; a cell opens its section. */
@RunWith(AppTestRunner.class)
public class TwoRowBarTest {

	@Test
	public void gridCellOpensSection() {
		HolderActivity holder = Layouts.preview("1004");
		Layouts.tap((AdapterView<?>) holder.findViewById(R.id.gridView), "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		Layouts.backToRootAndExitDialog(holder, HomeFragment.class);
	}

	@Test
	public void firstCellShowsItsItemAfterTheItemsChange() {
		HolderActivity holder = Layouts.preview("1004");
		GridView grid = (GridView) holder.findViewById(R.id.gridView);
		GridAdapter cells = (GridAdapter) grid.getAdapter();
		// the page's items change in place and the grid redraws its cells on the same page
		Collections.reverse(cells.getItems());
		cells.notifyDataSetChanged();
		// Read after the reversal, so it names the item that now comes first.
		String first = ((HomeTabData) cells.getItem(0)).getTab_custom_name();
		TestApp.waitFor(() -> first.equals(title(grid.getChildAt(0))), 2000);
		assertEquals(first, title(grid.getChildAt(0)));
	}

	private static String title(View cell) {
		return ((TextView) cell.findViewById(R.id.TextView_tabButtonTitle)).getText().toString();
	}
}
