package com.galnevel.customize;

import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.sections.news.NewsFragment;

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
}
