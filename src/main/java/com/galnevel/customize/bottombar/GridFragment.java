/*
 * Hosts one bottom-bar grid page and turns taps on its cells into tab changes. The three-argument
 * constructor builds a GridAdapter over the given items, and onCreateView inflates the grid,
 * attaches that adapter and routes clicks to onGridItemClick. A click records the page and
 * position on PagerWithGridFragment and flags the adapter to rebind. It then sends the chosen
 * HomeTabData to the HolderActivity's handler and closes the slider. updateList replaces the
 * adapter when the tab list changes.
 */
package com.galnevel.customize.bottombar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;

import java.util.ArrayList;

/**
 * The main constructor takes the items, the activity and the pager fragment, so the no-argument
 * fragment lint check is suppressed. The adapter is created here, before any view exists.
 */
@SuppressLint("ValidFragment")
public class GridFragment extends Fragment implements ITypeData {

	public GridView mGridView;
	public GridAdapter mGridAdapter;
	private FragmentActivity mActivity;
	private Activity activity;
	PagerWithGridFragment pagerFragment;

	HomeBottomBar homeBottomBar;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Kept so onCreateView can read the bottom bar style; the fragment lifecycle runs onAttach
		// before onCreateView.
		this.mActivity = (FragmentActivity) activity;
	}

	/**
	 * Leaves activity, pagerFragment and the adapter null.
	 */
	public GridFragment() {
		super();
	}

	public GridFragment(ArrayList<HomeTabData> gridItems, Activity activity,
			PagerWithGridFragment pagerFragment) {
		super();
		this.activity = activity;
		this.pagerFragment = pagerFragment;
		mGridAdapter = new GridAdapter(activity, gridItems, pagerFragment);

	}

	// inflates the grid page view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.bottom_bar_grid_view_layout,
				container, false);
		homeBottomBar = ((HolderActivity) mActivity).bottomBar;

		mGridView = (GridView) view.findViewById(R.id.gridView);
		// activity is set only by the three-argument constructor, so a fragment made with no
		// arguments gets no adapter and no click listener.
		if (activity != null) {
			if (mGridView != null) {
				mGridView.setAdapter(mGridAdapter);
			}
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView parent, View view, int position,
						long id) {

					onGridItemClick((GridView) parent, view, position, id);
				}
			});
		}

		return view;
	}

	// click on grid item to change the tab
	public void onGridItemClick(GridView g, View v, int pos, long id) {
		// Tapping the cell already selected on the same page only closes the slider; no message is
		// sent and nothing is redrawn.
		if (pagerFragment.getCurrentPageNumber() == pagerFragment.selectPageNo
				&& pos == pagerFragment.selectGridItem)

			((HolderActivity) activity).closeSlider();
		else {
			// The page is read from the pager at click time, so the selection mark shows only
			// while that page is current.
			pagerFragment.selectPageNo = pagerFragment
					.getCurrentPageNumber();
			pagerFragment.selectGridItem = pos;
			HomeTabData homeTabData = (HomeTabData) g.getItemAtPosition(pos);
			Message msg = new Message();
			// The message carries the tapped item in obj and 2001 in arg1 for the HolderActivity's
			// handler.
			msg.arg1 = 2001;
			msg.obj = homeTabData;
			((GridAdapter) g.getAdapter()).isGridItemClicked = true;
			((HolderActivity) activity).mHandler.sendMessage(msg);
			((GridAdapter) g.getAdapter()).notifyDataSetChanged();
			((HolderActivity) activity).closeSlider();
		}
	}

	/**
	 * Same steps as the GridView overload, for callers that hold only the adapter; the item is
	 * taken from the adapter's list by position.
	 */
	public void onGridItemClick(GridAdapter mGridAdapter, View v, int pos,
			long id) {
		if (pagerFragment.getCurrentPageNumber() == pagerFragment.selectPageNo
				&& pos == pagerFragment.selectGridItem)

			((HolderActivity) activity).closeSlider();
		else {
			pagerFragment.selectPageNo = pagerFragment
					.getCurrentPageNumber();
			pagerFragment.selectGridItem = pos;

			HomeTabData homeTabData = (HomeTabData) mGridAdapter.getItem(pos);
			Message msg = new Message();
			msg.arg1 = 2001;
			msg.obj = homeTabData;
			mGridAdapter.isGridItemClicked = true;
			((HolderActivity) activity).mHandler.sendMessage(msg);
			mGridAdapter.notifyDataSetChanged();
			((HolderActivity) activity).closeSlider();
		}

	}

	@Override
	public int getType() {
		// Reports type 0 for ITypeData.
		return 0;
	}

	/**
	 * Builds a new adapter rather than swapping the list; a page whose view is not created yet
	 * gets it in onCreateView. The old cells are dropped before the new adapter is set.
	 */
	public void updateList(ArrayList<HomeTabData> list) {

		mGridAdapter = new GridAdapter(activity, list, pagerFragment);
		if (mGridView != null) {

			mGridView.setAdapter(null);
			mGridView.removeAllViewsInLayout();
			if (mGridAdapter != null) {
				mGridView.setAdapter(mGridAdapter);
			}
		}

	}

}
