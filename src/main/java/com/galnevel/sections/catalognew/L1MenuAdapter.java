/*
 * Feeds the top-level menu strip with L1Menu entries, showing each entry's catalog name. The
 * adapter keeps its own list, which updateOldAdapterData replaces as a whole. Rows are recycled
 * through an L1MenuViewHolder kept in each view's tag.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.sections.catalognew.entity.L1Menu;

import java.util.ArrayList;
import java.util.List;

public class L1MenuAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<L1Menu> itemList;
	
	
	public L1MenuAdapter(Activity mActivity) {
		super();
		this.mActivity = mActivity;
		this.itemList = new ArrayList<>();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// Text colour is set only when a row is first inflated, and recycled rows keep it; both
		// paths reset the underline to transparent, so any highlight is cleared when a row is
		// rebound.
		if (view == null) {
			view = mActivity.getLayoutInflater().inflate(R.layout.catalogue_new_l1_single_item, null);
			TextView tvL1ItemName = (TextView) view.findViewById(R.id.tv_l1_item_name);
			tvL1ItemName.setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
			View underline = view.findViewById(R.id.underline);
			underline.setBackgroundResource(android.R.color.transparent);
			L1Menu l1MenuItem = getItem(position);
			tvL1ItemName.setText(l1MenuItem.getCatalog().getName());
			view.setTag(new L1MenuViewHolder(tvL1ItemName, l1MenuItem, underline));
		} else {
			L1MenuViewHolder holder = (L1MenuViewHolder) view.getTag();
			holder.underline.setBackgroundColor(Color.TRANSPARENT);
			holder.l1Menu = getItem(position);
			holder.tvL1ItemName.setText(holder.l1Menu.getCatalog().getName());
			view.setTag(holder);
		}
		
		return view;
	}
	
	

public void updateOldAdapterData(List<L1Menu> menuList) {
		
		// Copies the entries, so later changes to the caller's list do not reach the adapter until
		// this method is called again.
		itemList.clear();
		itemList.addAll(menuList);
		this.notifyDataSetChanged();
		System.out.println("catalog updated");
		
	}
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public L1Menu getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	/**
	 * Caches a row's views and the entry that row currently shows.
	 */
	public class L1MenuViewHolder
	{
		private TextView tvL1ItemName;
		private L1Menu l1Menu;
		private View underline;
		
		public L1MenuViewHolder(TextView tvL1ItemName, L1Menu l1Menu, View underline) {
			super();
			this.tvL1ItemName = tvL1ItemName;
			this.l1Menu = l1Menu;
			this.underline = underline;
		}

		public TextView getTvL1ItemName() {
			return tvL1ItemName;
		}

		public void setTvL1ItemName(TextView tvL1ItemName) {
			this.tvL1ItemName = tvL1ItemName;
		}

		public L1Menu getL1Menu() {
			return l1Menu;
		}

		public void setL1Menu(L1Menu l1Menu) {
			this.l1Menu = l1Menu;
		}
	}
	
}
