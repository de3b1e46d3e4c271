/*
 * Hosts one single-row slider page as a five-column grid and turns taps into tab changes. The
 * three-argument constructor keeps the item list and builds a GridAdapterSingleRowSlider over that
 * same list object. Because of that, updateList can refill the list in place and only notify the
 * adapter. onCreateView inflates the grid, sets its background from the bottom bar style, attaches
 * the adapter and routes clicks to onGridItemClick. A click records the selection on
 * PagerWithGridFragment, posts the item to the HolderActivity's handler and closes the slider.
 */
package com.galnevel.customize.singlerowslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GridFragmentSingleRowSlider extends Fragment implements ITypeData {

	public GridView mGridView;
	public ArrayList<HomeTabData> gridItems;
	public GridAdapterSingleRowSlider mGridAdapter;
	private Activity activity;
	PagerWithGridFragment pagerFragment;
	HomeBottomBar homeBottomBar;

	/**
	 * Leaves gridItems, activity and the adapter null; updateList then does nothing, and
	 * onCreateView sets no adapter or listener.
	 */
	public GridFragmentSingleRowSlider(){}
	
	public GridFragmentSingleRowSlider(ArrayList<HomeTabData> gridItems,
			Activity activity, PagerWithGridFragment pagerFragment) {
		super();
		this.gridItems = gridItems;
		this.activity = activity;
		this.pagerFragment = pagerFragment;
		mGridAdapter = new GridAdapterSingleRowSlider(activity, gridItems,
				pagerFragment);

	}

	public void updateList(ArrayList<HomeTabData> list) {

		// The list is cleared before copying, so list must be a different object from gridItems;
		// passing the same list leaves it empty.
		if (gridItems != null) {
			gridItems.clear();
			gridItems.addAll(list);
		}

		if (mGridAdapter != null)
			mGridAdapter.notifyDataSetChanged();

	}

	// inflates the single-row grid page view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.bottom_bar_grid_view_layout,
				container, false);
		// Reads the style through getActivity(), which must be a HolderActivity whose bottomBar is
		// set before the view is built.
		homeBottomBar = ((HolderActivity) getActivity()).bottomBar;
		mGridView = (GridView) view.findViewById(R.id.gridView);
		// Five columns match the fifth-of-screen cell width that the adapter computes.
		mGridView.setNumColumns(5);
		mGridView.setBackgroundColor(Color.parseColor("#"+homeBottomBar.getBackground_color()));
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
		// Re-tapping the cell already selected on the current page only closes the slider.
		if (pagerFragment.getCurrentPageNumber() == pagerFragment.selectPageNo
				&& pos == pagerFragment.selectGridItem)

			((HolderActivity) activity).closeSlider();
		else {
			pagerFragment.selectPageNo = pagerFragment
					.getCurrentPageNumber();
			// No rebind flag is set: notifyDataSetChanged is enough, because the adapter reapplies
			// the selection colours on every getView call.
			pagerFragment.selectGridItem = pos;
			HomeTabData homeTabData = (HomeTabData) g.getItemAtPosition(pos);
			Message msg = new Message();
			msg.arg1 = 2001;
			msg.obj = homeTabData;

			((HolderActivity) activity).mHandler.sendMessage(msg);
			((GridAdapterSingleRowSlider) g.getAdapter()).notifyDataSetChanged();
			((HolderActivity) activity).closeSlider();
		}
	}
	
	/**
	 * Same steps for callers that hold only the adapter; the item comes from the adapter's list by
	 * position.
	 */
	public void onGridItemClick(GridAdapterSingleRowSlider g, View v, int pos, long id) 
	{
		if (pagerFragment.getCurrentPageNumber() == pagerFragment.selectPageNo && pos == pagerFragment.selectGridItem)
			
				((HolderActivity) activity).closeSlider();
			else 
			{
				pagerFragment.selectPageNo = pagerFragment.getCurrentPageNumber();
				pagerFragment.selectGridItem = pos;
				
				HomeTabData homeTabData = (HomeTabData) g.getItem(pos);
				Message msg = new Message();
				msg.arg1 = 2001;
				msg.obj = homeTabData;
				
				((HolderActivity) activity).mHandler.sendMessage(msg);
				g.notifyDataSetChanged();
				((HolderActivity) activity).closeSlider();
			}

	}

	@Override
	public int getType() {
		// Reports type 0 for ITypeData.
		return 0;
	}

}
