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

/** Layout 3: the top bar's right button shows the right menu; a row opens its section and hides the menu. */
@RunWith(AppTestRunner.class)
public class RightSliderTest {

	@Test
	public void menuRowOpensSection() {
		HolderActivity holder = Layouts.preview("1003");
		holder.topbarLayout.getAppDrawerRight().performClick();
		assertEquals(View.VISIBLE, holder.rightSlider.getVisibility());
		Layouts.tap((AdapterView<?>) holder.rightSlider.findViewById(R.id.listView), "8");
		assertTrue(Layouts.shown(holder) instanceof NewsFragment);
		assertEquals(View.GONE, holder.rightSlider.getVisibility());
		Layouts.backToRootAndExitDialog(holder, HomeFragment.class);
	}
}
