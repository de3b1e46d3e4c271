package com.galnevel.storelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StoreSignInTest {

	@Test
	public void signInFromAGatedSectionOpensIt() {
		HolderActivity holder = TestApp.start();
		openMoreTab(holder, "27");
		TestApp.signIn(holder, "5550123", "sunny123");
		TestApp.waitFor(() -> false, 500);
		assertEquals("501", StorageManager.getInstance().getSharedPrefs(holder).getString("PREFS_FAN_ID", ""));
		Fragment shown = holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
		assertEquals("CardDetailsFragment", shown.getClass().getSimpleName());
	}

	static void openMoreTab(HolderActivity holder, String featureId) {
		AdapterView<?> bar = (AdapterView<?>) holder.findViewById(R.id.listview);
		int more = bar.getAdapter().getCount() - 1;
		bar.performItemClick(bar.getChildAt(more), more, more);
		TestApp.waitFor(() -> false, 200);
		GridView grid = (GridView) holder.findViewById(R.id.ViewPager_moreTabs);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((HomeTabData) grid.getAdapter().getItem(i)).getFeature_id().equals(featureId)) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		assertTrue("no tab " + featureId, false);
	}
}
