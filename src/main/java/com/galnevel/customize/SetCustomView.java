/*
 * Keeps one process-wide holder for the tab navigation view of the current screen. setViewWithData
 * builds a bottom, left or right slider from the tab list and adds it to the given container,
 * while setViewType(type, fragment) records a two-row pager fragment. The recorded ViewType then
 * routes notifyDataSetChange, setCurrentItemPosition and getCurrentManualTabSelectableLayout to
 * the matching view. A setter must run first, because switching on a null viewType throws
 * NullPointerException. The view for the recorded type must also have been set, or the forwarded
 * call dereferences null.
 */
package com.galnevel.customize;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.LeftSliderStyle;

import java.util.ArrayList;

public class SetCustomView 
{

	private static SetCustomView sCustomView;
	
	/**
	 * Only the field matching viewType is used; views built for earlier types stay referenced
	 * until they are replaced.
	 */
	private BottomSliderView bottomSliderView;
	private LeftSliderView leftSliderView;
	private RightSliderView rightSliderView;
	private PagerWithGridFragment twoRowSlider;

	private ViewType viewType;
	
	private SetCustomView()
	{
		
	}
	
	/**
	 * The instance is created lazily on the first call, with no locking.
	 */
	public static SetCustomView getInstance()
	{
		if(null == sCustomView) sCustomView = new SetCustomView();
		
		return sCustomView;
	}
	
	public void notifyDataSetChange()
	{
	    // Bottom and left sliders reload their lists from the database between open and close: the
	    // bottom types read getMoretabSectionsmore and the left slider reads getSectionsMore.
	    // Two-row types reload through the fragment, and RIGHT_SLIDER and any other type do
	    // nothing.
	    DBProvider db;
		switch (viewType)
		{
		case BOTTOM_SLIDER_EXPRESS:
		case BOTTOM_SLIDER_FIX:
		case BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:
			db = DBProvider.getDatabaseHandle();
			db.open();
			bottomSliderView.set_list(db.getSectionsTableManager().getMoretabSectionsmore());
			db.close();
			break;

		case LEFT_SLIDER:
			db = DBProvider.getDatabaseHandle();
			db.open();
			leftSliderView.set_list(db.getSectionsTableManager().getSectionsMore());
			db.close();
			break;

		case TOP_SLIDER_TWO_ROW:
		case SINGLE_ROW_SLIDER:
		case BOTTOM_SLIDER_TWO_ROW:
			twoRowSlider.loadData();
			break;
		default:
			break;

		}
	}
	
	public void setViewWithData(Context context, ViewGroup view, 
			ViewType type, ArrayList<HomeTabData> list,HomeBottomBar bottombar, int numberOfTabs)
	{
		// The type is recorded even when no view is built; this overload builds only the
		// horizontal list view and passes numberOfTabs on to it.
		setViewType(type);
		
		switch (type)
		{
		case BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:
			
			bottomSliderView = new BottomSliderView(context, list,bottombar,numberOfTabs);
			view.addView(bottomSliderView);
			
			break;
		default:
			break;
		}
	}


	/**
	 * Builds and attaches the bottom, left or right slider. Other types only record the type.
	 */
	public void setViewWithData(Context context, ViewGroup view, 
			ViewType type, ArrayList<HomeTabData> list,HomeBottomBar bottombar,LeftSliderStyle leftSliderStyle)
	{
		// The type is recorded first, so later forwarded calls reach the view built here.
		setViewType(type);
		
		switch (type)
		{
		case BOTTOM_SLIDER_EXPRESS:
		case BOTTOM_SLIDER_FIX:
		case BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:
			
			bottomSliderView = new BottomSliderView(context, list,bottombar);
			view.addView(bottomSliderView);
			
			break;
		
		case LEFT_SLIDER:
			
			leftSliderView = new LeftSliderView(context, list,bottombar,leftSliderStyle);
			view.addView(leftSliderView);
			
			break;

		case RIGHT_SLIDER:
			rightSliderView = new RightSliderView(context, list, bottombar);
			view.addView(rightSliderView);
			break;

		default:
			break;
		}
	}
	
	public void setCurrentItemPosition(int pos)
	{
		Log.v("pos","****"+pos);
		
		// Forwards the selected index to the active view; for two-row types, pos becomes the pager
		// page.
		switch (viewType)
		{
		case BOTTOM_SLIDER_EXPRESS:
		case BOTTOM_SLIDER_FIX:
		case BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:
			
			bottomSliderView.setItemPosition(pos);
			
			break;
	
		case LEFT_SLIDER:
			Log.e("23","23");
			leftSliderView.setItemPosition(pos);
			break;
		case RIGHT_SLIDER:
			rightSliderView.setItemPosition(pos);
			break;
		case BOTTOM_SLIDER_TWO_ROW:
		case SINGLE_ROW_SLIDER:
		case TOP_SLIDER_TWO_ROW:
			twoRowSlider.setPage(pos);
			break;
		default:
			break;
		}
	}

	public LeftSliderView getLeftSliderView() {
		
		return leftSliderView;
	}

	public void setViewType(ViewType viewType) {
		this.viewType = viewType;
	}
	
	/**
	 * Two-row types must be recorded through this overload, because setViewWithData never assigns
	 * twoRowSlider.
	 */
	public void setViewType(ViewType viewType, PagerWithGridFragment twoRowSlider) {
		this.viewType = viewType;
		this.twoRowSlider = twoRowSlider;
	}

	public RightSliderView getRightSliderView() {
		return rightSliderView;
	}

	public BottomSliderView getBottomSliderView()
	{
		return bottomSliderView;
	}

	public PagerWithGridFragment getPagerWithGridFragment() {
		return twoRowSlider;
	}

	/**
	 * Any type not listed falls back to the bottom slider, which is null if none was built.
	 */
	public IManualTabSelectable getCurrentManualTabSelectableLayout() {
		IManualTabSelectable manualTabSelectable;
		switch (viewType)
		{
		case BOTTOM_SLIDER_EXPRESS:
		case BOTTOM_SLIDER_FIX:
		case BOTTOM_SLIDER_HORIZONTAL_LIST_VIEW:

			manualTabSelectable = bottomSliderView;

			break;

		case LEFT_SLIDER:
			manualTabSelectable = leftSliderView;
			break;
		case RIGHT_SLIDER:
			manualTabSelectable = rightSliderView;
			break;

		case BOTTOM_SLIDER_TWO_ROW:
		case SINGLE_ROW_SLIDER:
		case TOP_SLIDER_TWO_ROW:

			manualTabSelectable = twoRowSlider;

			break;
		default:
			manualTabSelectable = bottomSliderView;
			break;
		}
		return manualTabSelectable;
	}
}
