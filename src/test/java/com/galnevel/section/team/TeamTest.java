/*
 * Tests for the team section, driven through the holder activity. The first test goes from the
 * category list and the members grid to a member's details page, with its Info and Map bottom
 * tabs, and then Backs out. The second test reaches the same list through the top pager's grid
 * cells and checks where Back lands. The private helpers read adapter items by position and click
 * rows. A click is always followed by a short wait so the next lookup sees the screen the click
 * produced.
 */
package com.galnevel.section.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.customize.SetCustomView;
import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.home.MoreFragment;
import com.galnevel.utilities.PhotoViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Team tab: categories (sub-categories after their parent) and their members; a member's page with its Info and Map tabs; Back to the list, then out.
 * In the top pager (app 1007), Back from the list leaves the section as from any other: Home, with Home selected.
 */
@RunWith(AppTestRunner.class)
public class TeamTest {

	/**
	 * Starts the app and opens tab "17". Checks the categories in adapter order, then checks that
	 * tapping a category narrows the members grid to that category's members.
	 */
	@Test
	public void memberOfACategoryOpensDetailsWithInfoAndMapTabs() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "17");
		AdapterView<?> categories = (AdapterView<?>) holder.findViewById(R.id.ListView_category);
		AdapterView<?> members = (AdapterView<?>) holder.findViewById(R.id.photos_grid_team);
		assertEquals("Kitchen", category(categories, 0));
		assertEquals("Pastry", category(categories, 1));
		assertEquals("Front of house", category(categories, 2));
		assertEquals("Omar Haddad", member(members, 1));
		// The grid is looked up again after each category tap, so the assertions always read the
		// grid that is shown now.
		click(categories, 2);
		members = (AdapterView<?>) holder.findViewById(R.id.photos_grid_team);
		// The third category (position 2) holds exactly one member.
		assertEquals(1, members.getAdapter().getCount());
		assertEquals("Leo Brandt", member(members, 0));
		click(categories, 0);
		members = (AdapterView<?>) holder.findViewById(R.id.photos_grid_team);
		// Tapping the first member of the first category replaces the root frame's fragment with
		// the member's info page.
		click(members, 0);

		assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) instanceof TeamMemberDetailsInfoFragment);
		assertEquals("Rosa Marin", ((TextView) holder.findViewById(R.id.TextView_memberName)).getText().toString());
		assertEquals("Head chef", ((TextView) holder.findViewById(R.id.TextView_memberRole)).getText().toString());
		WebView bio = (WebView) holder.findViewById(R.id.WebView_Content);
		// Only the end of the HTML handed to loadDataWithBaseURL is checked, so whatever comes
		// before the bio text is not pinned.
		assertTrue(shadowOf(bio).getLastLoadDataWithBaseURL().data.endsWith("Rosa writes the menu every season."));
		// The tab list is searched only under bottomParent, so a view with the same listview id
		// elsewhere on screen is not picked up.
		AdapterView<?> tabs = (AdapterView<?>) holder.findViewById(R.id.bottomParent).findViewById(R.id.listview);
		assertEquals(2, tabs.getAdapter().getCount());
		assertEquals("Info", ((HomeTabData) tabs.getAdapter().getItem(0)).getTab_custom_name());
		assertEquals("Map", ((HomeTabData) tabs.getAdapter().getItem(1)).getTab_custom_name());

		// The Map tab starts an activity instead of swapping a fragment. The shadow only records
		// the intent, so the test builds the viewer from it to read its heading.
		click(tabs, 1);
		Intent map = shadowOf(holder).getNextStartedActivity();
		PhotoViewerFragment viewer = Robolectric.buildActivity(PhotoViewerFragment.class, map).setup().get();
		assertEquals("Rosa's kitchen at the Harbour cafe", ((TextView) viewer.findViewById(R.id.heading)).getText().toString());
		// back from the member to the list, then back to More where the team was opened
		holder.onBackPressed();
		assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) instanceof TeamFragment);
		holder.onBackPressed();
		assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) instanceof MoreFragment);
	}

	/**
	 * Starts in preview with "1007". It taps a cell on pager page 0 and then one on page 1, opens
	 * a member, and Backs out twice.
	 */
	@Test
	public void backFromTheListInTheTopPagerGoesHome() {
		HolderActivity holder = TestApp.startPreview("1007");
		tapCell(holder, 0, "4");
		tapCell(holder, 1, "17");
		click((AdapterView<?>) holder.findViewById(R.id.photos_grid_team), 0);
		holder.onBackPressed();
		assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) instanceof TeamFragment);
		holder.onBackPressed();
		assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) instanceof HomeFragment);
		// Both pager statics back at 0 mean the first page and its first cell are selected.
		assertEquals(0, PagerWithGridFragment.selectPageNo);
		assertEquals(0, PagerWithGridFragment.selectGridItem);
	}

	/** Opens the pager and taps the cell of the feature on the page. */
	private static void tapCell(HolderActivity holder, int page, String featureId) {
		// Clicking the drawer view opens the pager before its page is set.
		holder.appDrawer.performClick();
		((ViewPager) holder.findViewById(R.id.pager)).setCurrentItem(page, false);
		// The grid is taken from the SetCustomView singleton's pager fragment list at the same
		// index as the page just shown.
		GridView cells = SetCustomView.getInstance().getPagerWithGridFragment().gridFragmentsList.get(page).mGridView;
		// Waits up to 2000 ms for the grid to lay out children, because click needs a child view.
		TestApp.waitFor(() -> cells.getChildCount() > 0, 2000);
		// There is no break, so if several cells share the feature id, each of them is clicked in
		// turn.
		for (int i = 0; i < cells.getAdapter().getCount(); i++) {
			if (((HomeTabData) cells.getAdapter().getItem(i)).getFeature_id().equals(featureId)) {
				click(cells, i);
			}
		}
	}

	private static String category(AdapterView<?> list, int position) {
		return ((MultibiocategoryDataModel) list.getAdapter().getItem(position)).getCategoryName();
	}

	private static String member(AdapterView<?> grid, int position) {
		return ((MultyBioDataModel) grid.getAdapter().getItem(position)).getName();
	}

	/**
	 * The child index is taken to be equal to the adapter position, with no first-visible offset,
	 * so this works only while the list is scrolled to its top. The waitFor condition never holds,
	 * so the call serves only as a pause of up to 200 ms.
	 */
	private static void click(AdapterView<?> list, int position) {
		View child = list.getChildAt(position);
		list.performItemClick(child, position, position);
		TestApp.waitFor(() -> false, 200);
	}
}
