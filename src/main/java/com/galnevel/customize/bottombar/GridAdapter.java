/*
 * Supplies the cells of one bottom-bar grid page, each showing a tab's icon and custom name,
 * tinted and sized from the HomeBottomBar style held by the HolderActivity. getView reads the
 * pager's current page and the selected page and position stored on PagerWithGridFragment. It
 * rebinds the cell's contents unless nothing has changed, then picks the selected or normal
 * rounded background. GridFragment sets isGridItemClicked after a click so that the next getView
 * call rebinds. The context must be an Activity for the constructor and a HolderActivity for
 * getView, since both cast it.
 */
package com.galnevel.customize.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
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
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

	View view;
	/**
	 * True when getView runs on the same pager page as the previous call; together with
	 * currentPage it decides whether a cell may keep its contents.
	 */
	boolean isSameView = false;
	public boolean isGridItemClicked = false;

	Context context;

	PagerWithGridFragment pagerFragment;
	/**
	 * Pager page seen on the previous getView call; it starts at 0, so the first call on page 0
	 * counts as the same page.
	 */
	int currentPage = 0;
	private LayoutInflater mInflater;
	private int height, width;

	ArrayList<HomeTabData> gridItems;

	public ArrayList<HomeTabData> getItems() {
		return gridItems;
	}

	public void setItems(ArrayList<HomeTabData> items) {
		this.gridItems = items;
	}

	private AQuery aq;

	public GridAdapter(Context context, ArrayList<HomeTabData> gridItems,
			PagerWithGridFragment pagerFragment) {
		mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.gridItems = gridItems;
		this.pagerFragment = pagerFragment;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		// Cells are a quarter of the screen width, and the height is also taken from the width, so
		// they are square; a 1080-pixel display gives 270, and getView subtracts 20 for a 250 by
		// 250 cell.
		width = (display.getWidth()) / 4;
		height = (display.getWidth()) / 4;
		aq = new AQuery(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		view = convertView;
		final HomeBottomBar bottomStyleData = ((HolderActivity) context).bottomBar;
		// Checks whether the pager has switched from one page to another;
		// if so, the item contents are bound again below
		if (pagerFragment.awesomePager.getCurrentItem() == currentPage) {
			isSameView = true;

		} else {
			isSameView = false;
			currentPage = pagerFragment.awesomePager.getCurrentItem();
		}

		// A freshly inflated cell has no bound item, so clearing isSameView forces it to be
		// rebound below; its holder is kept as the tag for reuse.
		if (view == null) {
			isSameView = false;
			view = mInflater
					.inflate(R.layout.bottom_two_row_item, parent, false);

			viewHolder = new ViewHolder();

			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.ImageView_tabButton);
			viewHolder.textTitle = (TextView) view
					.findViewById(R.id.TextView_tabButtonTitle);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Rebinding is skipped only for position 0 on an unchanged page with no pending click, when
		// the cell already shows that item. The click flag is cleared by the first rebind, whatever
		// position that is.
		if (!isSameView || position != 0 || isGridItemClicked
				|| !gridItems.get(position).get_id().equals(viewHolder.id)) {
			isGridItemClicked = false;
			HomeTabData homeTabData = gridItems.get(position);
			viewHolder.id = homeTabData.get_id();

			String imageURL = homeTabData.getTab_logo_selected_image();
			// The cropped URL is both the cache key and the download address, so a cached copy is
			// shown at once with no request.
			imageURL = Utility.getCenterCropImage(imageURL, 300, 160, 20);
			final Bitmap bitmap = aq.getCachedImage(imageURL);

			if (bitmap != null) {
				viewHolder.imageView.setImageBitmap(bitmap);
			} else {
				// The ImageView's current width becomes the download's target width; a view not
				// yet laid out reports 0.
				int reqWidth = aq.id(viewHolder.imageView).getImageView()
						.getWidth();
				aq.id(viewHolder.imageView).image(imageURL, false,
						true, reqWidth, -1,
						new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv,
									Bitmap bm, AjaxStatus status) {

								// The override sets whatever bitmap arrives, null included, and
								// does not call the default handling.
								iv.setImageBitmap(bm);
							}
						});
			}

			// sets the text for item name
			viewHolder.textTitle.setText(homeTabData.getTab_custom_name());

			view.setPadding(5, 5, 5, 5);
			// Style colours are hex strings without the leading #; Color.parseColor throws
			// IllegalArgumentException for a malformed value, and Float.parseFloat below throws
			// NumberFormatException for a non-numeric size.
			viewHolder.imageView.setColorFilter(
					Color.parseColor("#" + bottomStyleData.getIconcolor()),
					android.graphics.PorterDuff.Mode.SRC_ATOP);
			viewHolder.textTitle.setTextColor(Color.parseColor("#"
					+ bottomStyleData.getIconcolor()));
			viewHolder.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					Float.parseFloat(bottomStyleData.getText_size()));

			view.setLayoutParams(new AbsListView.LayoutParams(width - 20,
					height - 20));
			view.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12,
							Color.parseColor("#"
									+ bottomStyleData.getBackground_color()),
							0, 0));
		}

		// Runs on every call, skipped rebinds included, so the background follows the current
		// selection; a cell counts as selected only when both its position and the current page
		// match what was recorded on the last click.
		if (position == pagerFragment.selectGridItem
				&& pagerFragment.getCurrentPageNumber() == pagerFragment.selectPageNo) {
			view.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12,
							Color.parseColor("#"
									+ bottomStyleData.getSelectediconcolor()),
							0, 0));
		} else {
			view.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12,
							Color.parseColor("#"
									+ bottomStyleData.getBackground_color()),
							0, 0));
		}

		return view;
	}

	public class ViewHolder {
		public ImageView imageView;
		public TextView textTitle;
		public String id;
	}

}
