package com.galnevel.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.preview.PreviewAppSelectionActvity;
import com.galnevel.preview.PreviewLoginActivity;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.ReplacementServer;

@RunWith(AppTestRunner.class)
public class TabBarsTest {

	@Test
	public void bottomBar() {
		HolderActivity holder = TestApp.start();
		tap((AdapterView<?>) holder.findViewById(R.id.listview), "News");
		assertTrue(shown(holder) instanceof NewsFragment);
		holder.onBackPressed();
		TestApp.waitFor(() -> false, 100);
		assertTrue(shown(holder) instanceof HomeFragment);
		holder.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(holder.isFinishing());
	}

	@Test
	public void leftSlider() {
		HolderActivity holder = previewApp("1002");
		holder.appDrawer.performClick();
		TestApp.waitFor(() -> holder.isLeftMenuOut, 2000);
		tap((AdapterView<?>) holder.leftSlider.findViewById(R.id.listView), "News");
		assertTrue(shown(holder) instanceof NewsFragment);
	}

	static HolderActivity previewApp(String appId) {
		ReplacementServer.start();
		Activity login = Robolectric.buildActivity(PreviewLoginActivity.class).setup().get();
		login.findViewById(R.id.continueasGuestRL).performClick();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewAppSelectionActvity.class).putExtra("APP_DATA",
				"{\"Mobapp\":{\"id\":\"" + appId + "\",\"user_id\":\"70\"},\"Ingredient\":{\"id\":\"1\",\"created\":\"2024-05-01\",\"name\":\"Sunburn Cafe\"}}");
		Activity selection = Robolectric.buildActivity(PreviewAppSelectionActvity.class, intent).setup().get();
		selection.findViewById(R.id.previewAppButton).performClick();
		HolderActivity holder = (HolderActivity) TestApp.follow(selection, HolderActivity.class);
		TestApp.waitFor(() -> false, 500);
		return holder;
	}

	static void tap(AdapterView<?> list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((HomeTabData) list.getAdapter().getItem(i)).getTab_custom_name().equals(name)) {
				View row = list.getChildAt(i - list.getFirstVisiblePosition());
				list.performItemClick(row, i, i);
				TestApp.waitFor(() -> false, 200);
				return;
			}
		}
		throw new AssertionError("no tab " + name);
	}

	static Object shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
