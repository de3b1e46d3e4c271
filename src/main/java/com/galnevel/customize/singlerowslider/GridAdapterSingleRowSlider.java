/*
 * Supplies the cells of a single-row slider page, each showing a tab's icon and custom name, with
 * text style and icon tint taken from the HomeBottomBar style on the HolderActivity. getView
 * compares the pager's current page with the one seen on the previous call. It rebinds a cell's
 * contents unless the cell is position 0 on the same page with the same tab id. On every call,
 * selection styling is reapplied from the page and position that PagerWithGridFragment stores,
 * with selectediconcolor used for both text and tint. This adapter has no click flag and loads
 * each tab image URL exactly as given.
 */
package com.galnevel.customize.singlerowslider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.customize.bottombar.PagerWithGridFragment;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class GridAdapterSingleRowSlider extends BaseAdapter {

	View view;

	/**
	 * True when getView runs on the same pager page as the previous call; currentPage holds that
	 * page.
	 */
	boolean isSameView = false;



	
	Context context;
	
	PagerWithGridFragment pagerFragment;
	int currentPage = 0;
	
	private LayoutInflater mInflater;

	private int height, width;
	
	ArrayList<HomeTabData> gridItems;
	
	
	
	private AQuery aq;

	public GridAdapterSingleRowSlider(Context context,
			ArrayList<HomeTabData> gridItems,
			PagerWithGridFragment pagerFragment) {
		mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.gridItems = gridItems;
		this.pagerFragment = pagerFragment;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		// Cells are a fifth of the screen width and square, matching the five columns the fragment
		// sets; a 1080-pixel display gives 216 by 216, with nothing subtracted.
		width = ((display.getWidth()) / 5);
		height = ((display.getWidth()) / 5);
		
		aq = new AQuery(context);
	}

	public ArrayList<HomeTabData> getItems() {
		return gridItems;
	}

	public void setItems(ArrayList<HomeTabData> items) {
		this.gridItems = items;
	}

	@Override
	public int getCount() {
		return gridItems.size();
	}

	@Override
	public Object getItem(int position) {
		return gridItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	private ViewHolder viewHolder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		view = convertView;

		// Checks whether the pager has switched from one page to another;
		// if so, the item contents are bound again below
		if (pagerFragment.awesomePager.getCurrentItem() == currentPage) {
			isSameView = true;

		} else {
			isSameView = false;
			currentPage = pagerFragment.awesomePager.getCurrentItem();
		}

		// A new cell gets isSameView false, so it is rebound below.
		if (view == null) {
			isSameView = false;
			view = mInflater.inflate(R.layout.home_screen_sliding_tabs_page_gridview_item,
					parent, false);

			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.ImageView_tabButton);
			viewHolder.textTitle = (TextView) view
					.findViewById(R.id.TextView_tabButtonTitle);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Read on every call because the selection block below uses it even when rebinding is
		// skipped.
		HomeBottomBar 
			bottomStyleData = ((HolderActivity) context).bottomBar;

		// Only position 0 on an unchanged page skips rebinding, when the cell already shows that
		// item. Selection colours are still applied below either way.
		if (!isSameView  || position != 0 || !gridItems.get(position).get_id().equals(viewHolder.id)) {

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,
					height);
			// Layout parameters are set only during a rebind; a skipped cell keeps the ones it
			// already has.
			view.setLayoutParams(params);
			
			view.setPadding(2, 0, 0, 2);

			HomeTabData homeTabData = gridItems.get(position);
			viewHolder.id = homeTabData.get_id();
			// The uncropped image URL is the cache key; a hit sets the bitmap at once with no
			// request.
			final Bitmap bitmap = aq.getCachedImage(homeTabData.getTab_logo_selected_image());

			if (bitmap != null) {
				viewHolder.imageView.setImageBitmap(bitmap);
			} else {
				aq.id(viewHolder.imageView).getImageView()
						.getWidth();
				// The download targets the cell width instead of the ImageView's measured width.
				aq.id(viewHolder.imageView).image(
						homeTabData.getTab_logo_selected_image(), true, true,
						width, -1, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {
								// The default handling runs first, then a null bitmap is replaced
								// by the icon_info drawable so that a failed load still shows an
								// icon.
								super.callback(url, iv, bm, status);
								if (bm == null)
									iv.setImageResource(R.drawable.icon_info);
								else
									iv.setImageBitmap(bm);

							}
						});

			} 
			
			// sets the text for item name
			viewHolder.textTitle.setText(homeTabData
					.getTab_custom_name());
			
			// The normal text style set here is then set again by the selection block below during
			// the same call.
			Utility.setBottomTextStyles(viewHolder.textTitle, bottomStyleData.getFont(),bottomStyleData.getText_color(),bottomStyleData.getText_size());
			
			
			
			viewHolder.imageView.setColorFilter(Color.parseColor("#"+bottomStyleData.getIconcolor()), android.graphics.PorterDuff.Mode.SRC_ATOP);


		}// END OF IF

		// Runs even when rebinding is skipped; text colour and icon tint switch to
		// selectediconcolor only when both the position and the current page match the recorded
		// selection.
		if (position == pagerFragment.selectGridItem
				&& pagerFragment.getCurrentPageNumber() == pagerFragment.selectPageNo) 
		{

			Utility.setBottomTextStyles(viewHolder.textTitle, bottomStyleData.getFont(),bottomStyleData.getSelectediconcolor(),bottomStyleData.getText_size());
			viewHolder.imageView.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
		}

		else 
		{
			Utility.setBottomTextStyles(viewHolder.textTitle, bottomStyleData.getFont(),bottomStyleData.getText_color(),bottomStyleData.getText_size());


			viewHolder.imageView.setColorFilter(Color.parseColor("#"+bottomStyleData.getIconcolor()), android.graphics.PorterDuff.Mode.SRC_ATOP);

		}

		return view;
	}


	
	public class ViewHolder {
		public ImageView imageView;
		public TextView textTitle;
		public String id;
	}
	

}
