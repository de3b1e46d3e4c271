package com.galnevel.sections.catalognew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.storelogin.StoreLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class CatalogExploreTest {

	@Test
	public void explore() {
		HolderActivity holder = TestApp.start();
		TestApp.waitFor(() -> false, 500);
		AdapterView<?> bar = (AdapterView<?>) holder.findViewById(R.id.listview);
		for (int i = 0; i < bar.getChildCount(); i++) {
			View c = bar.getChildAt(i);
			if (((TextView) c.findViewById(R.id.TextView_tabButtonTitle)).getText().toString().equals("More")) bar.performItemClick(c, i, i);
		}
		TestApp.waitFor(() -> holder.findViewById(R.id.ViewPager_moreTabs) != null, 5000);
		GridView grid = (GridView) holder.findViewById(R.id.ViewPager_moreTabs);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((HomeTabData) grid.getAdapter().getItem(i)).getTab_custom_name().equals("Order online")) grid.performItemClick(null, i, i);
		}
		TestApp.waitFor(() -> shadowOf(holder).peekNextStartedActivity() != null, 5000);
		Intent i = shadowOf(holder).getNextStartedActivity();
		System.out.println("STARTED " + i);
		Activity login = Robolectric.buildActivity(StoreLogin.class, i).setup().get();
		((EditText) login.findViewById(R.id.txtname)).setText("5550123");
		((EditText) login.findViewById(R.id.txtpass)).setText("sunny123");
		login.findViewById(R.id.btn_login).performClick();
		System.out.println("FINISHED " + TestApp.waitFor(login::isFinishing, 10000));
		shadowOf(holder).receiveResult(i, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		TestApp.waitFor(() -> false, 1500);
		holder.findViewById(R.id.rl_pickupbtn).performClick();
		TestApp.waitFor(() -> false, 1500);
		android.widget.ListView lv = (android.widget.ListView) holder.findViewById(R.id.locationsListView);
		System.out.println("ROWS " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		TestApp.waitFor(() -> false, 3000);
		dump(holder.getWindow().getDecorView(), "");
		System.out.println("DIALOG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
	}

	static void dump(View v, String ind) {
		if (v.getVisibility() != View.VISIBLE) return;
		String name = "";
		try { name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
		System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + name + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
	}
}
