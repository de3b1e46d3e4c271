package com.galnevel.sections.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.AlbumData;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A photos section of 101 albums (the sample's two and 99 more, a variant served by the server): the grid loads them page by page. */
@RunWith(AppTestRunner.class)
public class PhotosPagingTest {

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		HolderActivity holder = TestApp.startPreview("1009");
		TestApp.openTab(holder, "5");
		GridView grid = (GridView) holder.findViewById(R.id.photos_grid);
		// the first five pages of twenty albums: the root album's two photos, "Food" and "Day 1" to "Day 98"
		assertEquals(101, grid.getAdapter().getCount());
		grid.setSelection(100);
		assertTrue(TestApp.waitFor(() -> grid.getAdapter().getCount() == 102, 5000));
		assertEquals("Day 99", ((AlbumData) grid.getAdapter().getItem(101)).getAlbumName());
	}
}
