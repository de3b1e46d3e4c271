package com.galnevel.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Layout 3: the top bar's right button shows the right menu; a row opens its section, is the one highlighted, and hides the menu. */
@RunWith(AppTestRunner.class)
public class RightSliderTest {

	@Test
	public void menuRowOpensSection() {
		HolderActivity holder = Layouts.preview("1003");
		AdapterView<?> menu = (AdapterView<?>) holder.rightSlider.findViewById(R.id.listView);
		holder.topbarLayout.getAppDrawerRight().performClick();
		assertEquals(View.VISIBLE, holder.rightSlider.getVisibility());
		Layouts.tap(menu, "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		assertEquals(View.GONE, holder.rightSlider.getVisibility());
		// the menu shows the section's row highlighted; back while it is open closes it
		holder.topbarLayout.getAppDrawerRight().performClick();
		assertEquals("[News]", highlighted(holder, menu));
		// the open menu is as wide as its rows: the section stays in view beside it
		assertEquals(menu.getWidth(), holder.rightSlider.getWidth());
		holder.onBackPressed();
		assertEquals(View.GONE, holder.rightSlider.getVisibility());
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		Layouts.backToRootAndExitDialog(holder, HomeFragment.class);
		holder.topbarLayout.getAppDrawerRight().performClick();
		assertEquals("[Home]", highlighted(holder, menu));
	}

	@Test
	public void inflatedFromLayoutStartsWithNoRows() {
		HolderActivity holder = Layouts.preview("1003");
		RightSliderView inflated = new RightSliderView(holder, Robolectric.buildAttributeSet().build());
		AdapterView<?> menu = (AdapterView<?>) inflated.findViewById(R.id.listView);
		assertEquals(0, menu.getAdapter().getCount());
	}

	private static String highlighted(HolderActivity holder, AdapterView<?> menu) {
		TestApp.waitFor(() -> false, 100);
		int selected = Color.parseColor("#" + holder.bottomBar.getSelectediconcolor());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView title = (TextView) menu.getChildAt(i).findViewById(R.id.TextView_tabButtonTitle);
			if (title.getCurrentTextColor() == selected) {
				rows.add(title.getText().toString());
			}
		}
		return rows.toString();
	}
}
