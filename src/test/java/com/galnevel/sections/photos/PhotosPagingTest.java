package com.galnevel.sections.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.AlbumData;
import com.galnevel.datamodel.entities.HomeTabData;

import java.util.ArrayList;
import java.util.List;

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

	@Test
	public void leavingBeforeTheThumbnailsArriveReportsNoError() {
		// AQuery catches what a download's callback throws and reports it here
		List<Throwable> errors = new ArrayList<Throwable>();
		AQUtility.setExceptionHandler((thread, e) -> errors.add(e));
		BitmapAjaxCallback.clearCache();
		HolderActivity holder = TestApp.startPreview("1009");
		AdapterView<?> bar = (AdapterView<?>) holder.findViewById(R.id.listview);
		int photos = 0;
		while (!((HomeTabData) bar.getAdapter().getItem(photos)).getFeature_id().equals("5")) {
			photos++;
		}
		bar.performItemClick(bar.getChildAt(photos), photos, photos);
		// the first tiles show and ask for their thumbnails: back at once, before any arrives
		for (int task = 0; task < 100 && loading(holder).isEmpty(); task++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		List<View> loading = loading(holder);
		assertTrue("no thumbnail on its way", loading.size() > 0);
		holder.onBackPressed();
		assertTrue(TestApp.waitFor(() -> loading.stream().allMatch(progress -> progress.getVisibility() == View.GONE), 10000));
		AQUtility.setExceptionHandler(null);
		assertEquals("[]", errors.toString());
	}

	/** The progress bars of the grid's tiles whose thumbnails are on their way. */
	private static List<View> loading(HolderActivity holder) {
		List<View> loading = new ArrayList<View>();
		GridView grid = (GridView) holder.findViewById(R.id.photos_grid);
		for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
			for (int id : new int[] {R.id.menu_image_ProgressBar, R.id.menu_image_folder_ProgressBar}) {
				if (grid.getChildAt(i).findViewById(id).isShown()) {
					loading.add(grid.getChildAt(i).findViewById(id));
				}
			}
		}
		return loading;
	}
}
