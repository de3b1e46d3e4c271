/*
 * Feeds an expandable list with catalog sections as groups and their items as children, and turns
 * taps on a child row's plus and minus icons into cart changes. Group rows and child rows both
 * read the isDisplayImage flag, which is set once from the app settings, to decide whether to load
 * a photo through AQuery. Each child row keeps an ItemViewHolder as its tag. When a row is reused,
 * the holder is rebound with the item now shown, so its click handler acts on that item.
 * updateAdapterData swaps the group list and triggers a redraw.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.L1Menu;
import com.galnevel.sections.catalognew.entity.L2Menu;
import com.galnevel.sections.catalognew.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class L2MenuAdapter extends BaseExpandableListAdapter {
	/**
	 * Groups in display order. A group position indexes this list directly, and updateAdapterData
	 * replaces the whole list rather than editing it.
	 */
	private List<L2Menu> l2Menus;

	private List<Item> topLevelItems;
	private L2Menu l2MenuForTopLevelItems;
	HolderActivity mActivity;
	private AQuery aQuery;
	boolean isDisplayImage = false;

	/**
	 * Starts from the lists of a newly constructed L1Menu, and updateAdapterData can supply other
	 * data later. The activity must be a HolderActivity, or the cast throws ClassCastException.
	 */
	L2MenuAdapter(Activity activity) {
		mActivity = (HolderActivity) activity;
		L1Menu l1Menu = new L1Menu();
		l2Menus = l1Menu.getL2Menus();
		topLevelItems = l1Menu.getItem();
		l2MenuForTopLevelItems = new L2Menu();
		l2MenuForTopLevelItems.setItem(topLevelItems);
		
		// layout id "1" is the text-only catalog layout
		isDisplayImage = (mActivity.mobAppSettingDataModel.getCatalog_layout_id().equalsIgnoreCase("1")) ? false: true;
		
		aQuery = new AQuery(mActivity);
	}

	public int getGroupCount() {
		return l2Menus.size();
	}

	public int getChildrenCount(int groupPosition) {
	
			return l2Menus.get(groupPosition).getItem().size();
		

	}

	public L2Menu getGroup(int groupPosition) {
		return l2Menus.get(groupPosition);
	}

	public Item getChild(int groupPosition, int childPosition) {

			return l2Menus.get(groupPosition).getItem().get(childPosition);
		

	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id: group 2, child 5 gives 2 * 1000 + 5 = 2005. The ids
		// stay distinct only while every group has fewer than 1000 children. hasStableIds returns
		// false, so the list does not rely on these ids across data changes.
		return groupPosition * 1000 + childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no visibility or
		// rotation state from a previous group carries over.
		View groupView = mActivity.getLayoutInflater().inflate(
				R.layout.catalogue_new_l3_single_item, null);

		groupView.setBackgroundColor(Color.parseColor("#F5F5F5"));

		// Hidden groups lose the title, icon and arrow block. The hidden placeholder is shown only
		// when there is more than one group.
		if (getGroup(groupPosition).isHidden()) {
			if (getGroupCount()> 1) {
				groupView.findViewById(R.id.view_group_hidden).setVisibility(
						View.VISIBLE);
			}
			groupView.findViewById(R.id.rl_group_default).setVisibility(
					View.GONE);
		} else {
			groupView.findViewById(R.id.rl_group_default).setVisibility(
					View.VISIBLE);
			groupView.findViewById(R.id.icon).setVisibility(View.VISIBLE);

			ImageView icon = (ImageView) groupView.findViewById(R.id.icon);
			
			if(isDisplayImage)
			{
			try {
				icon.setVisibility(View.VISIBLE);

				// Stays empty when the group has no photos. The noimg drawable is passed to AQuery
				// as the fallback image, with file caching on and memory caching off.
				String url = "";

				if (getGroup(groupPosition).getPhoto().size() > 0) {
					url = getGroup(groupPosition).getPhoto().get(0)
							.getLargeImg();
				}
				aQuery.id(icon).image(url, false, true, 0,
						R.drawable.noimg_hdpi);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			else
			{
				icon.setVisibility(View.GONE);
			}

			groupView.findViewById(R.id.view_group_hidden).setVisibility(
					View.GONE);

			TextView tv_title = (TextView) groupView
					.findViewById(R.id.tv_title);
			tv_title.setText(getGroup(groupPosition).getCatalog().getName());

			// The arrow is turned 90 degrees while the group is open and set back to 0 when it is
			// collapsed.
			if (isExpanded) {
				((ImageView) groupView.findViewById(R.id.im_expandarrow))
						.setRotation(90f);
			} else {
				((ImageView) groupView.findViewById(R.id.im_expandarrow))
						.setRotation(0f);
			}

		}

		return groupView;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		Item currentItem = getChild(groupPosition, childPosition);
		ItemViewHolder ivh = null;

		// A reused row already carries its holder as the tag, so only the data is rebound.
		// currentItem is reset first so that the holder's clicks act on the newly shown item.
		if (convertView != null) {
			ivh = (ItemViewHolder) convertView.getTag();
			ivh.currentItem = currentItem;
			ivh.setCurrentItemData(currentItem.getDiscountedPrice() + "",
					currentItem.getPrice() + "", currentItem);
		} else {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.catalogue_new_l4_single_item, null);

			TextView discountedPrice = (TextView) convertView
					.findViewById(R.id.tv_discountedpricewithcurrency);
			TextView originalPrice = (TextView) convertView
					.findViewById(R.id.tv_originalpricewithcurrency);
			TextView itemName = (TextView) convertView
					.findViewById(R.id.tv_title);
			ImageView plusButton = (ImageView) convertView
					.findViewById(R.id.ib_plus);

			ImageView minusButton = (ImageView) convertView
					.findViewById(R.id.ib_minus);

			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);

			// The dark gray tint is applied once per inflated row, and reused rows keep it.
			plusButton.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
			minusButton.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
			
			
			View vegView = convertView.findViewById(R.id.vegView);

			ivh = new ItemViewHolder(discountedPrice, originalPrice, itemName,
					plusButton, minusButton, icon, currentItem,vegView);
			ivh.setCurrentItemData(currentItem.getDiscountedPrice() + "",
					currentItem.getPrice() + "", currentItem);

		}

		convertView.setTag(ivh);
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void updateAdapterData(L1Menu l1Menu) {
		// Builds a new list instead of mutating the old one, and a null menu leaves the adapter
		// with zero groups. Only l2Menus changes here; topLevelItems keeps the value set in the
		// constructor.
		l2Menus = new ArrayList<L2Menu>();

		if (l1Menu != null) {
			l2Menus.addAll(l1Menu.getL2Menus());
		}
		notifyDataSetChanged();
	}

	/**
	 * Builds a cart line for an item without options or add-ons: quantity 1, plus the item's id,
	 * name, catalog id, discount and undiscounted price.
	 */
	private SingleCartItem getCartItemWithoutAttributes(Item cartItem) {
		SingleCartItem cItem = new SingleCartItem();
		cItem.setQuantity(1);
		cItem.setItem_id(cartItem.getId());
		cItem.setItemName(cartItem.getName());
		cItem.setCatalog_id(cartItem.getCatalogsItem().getCatalogId());
		cItem.setDiscountPercent(cartItem.getDiscount());
		cItem.setItemPrice(cartItem.getPrice());
		return cItem;
	}

	/**
	 * Row holder that is reused across child rows. It is the click listener for both buttons and
	 * reads currentItem at the moment of the tap.
	 */
	public class ItemViewHolder implements View.OnClickListener {

		private TextView discountedPrice;
		private TextView originalPrice;
		private TextView itemName;
		private View vegView;
	

		public Item getCurrentItem() {
			return currentItem;
		}

		private ImageView plusButton;
		private ImageView minusButton;
		private ImageView icon;
		private Item currentItem;

		public ItemViewHolder(TextView discountedPrice,
				TextView originalPrice, TextView itemName,
				ImageView plusButton, ImageView minusButton,
				ImageView icon, Item currentItem,View vegView) {
			super();
			this.discountedPrice = discountedPrice;
			this.originalPrice = originalPrice;
			this.plusButton = plusButton;
			this.minusButton = minusButton;
			this.currentItem = currentItem;
			this.itemName = itemName;
			this.vegView = vegView;
			this.icon = icon;
			// The strike-through is added only here. setCurrentItemData only toggles visibility,
			// so a reused row keeps the strike.
			originalPrice.setPaintFlags(originalPrice.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);

		}

		void setCurrentItemData(String discountedPrice, String originalPrice,
				Item currentItem2) {
			this.currentItem = currentItem2;
			this.discountedPrice.setText(CatalogController
					.getTotalWithCurrency(discountedPrice));
			this.originalPrice.setText(CatalogController
					.getTotalWithCurrency(originalPrice));

			
			// The struck-out price shows only when the app setting allows it and the item's
			// discount is nonzero. With a discount of 0, it stays hidden even when the setting is
			// on.
			if(mActivity.mobAppSettingDataModel.isOriginalPriceVisible() && (currentItem.getDiscount()!=0)){
				this.originalPrice.setVisibility(View.VISIBLE);	
						}else{
			this.originalPrice.setVisibility(View.GONE);
						}
			
			this.itemName.setText(currentItem2.getName());

			
			// An isVeg of "1" uses the fixed hex colour, "0" uses red, and any other value leaves
			// the marker transparent. A null isVeg would throw here.
			if(currentItem2.getIsVeg().equalsIgnoreCase("1")){
				vegView.setBackgroundColor(Color.parseColor("#35954B"));
			}else if(currentItem2.getIsVeg().equalsIgnoreCase("0")){
				vegView.setBackgroundColor(Color.RED);
			}else{
				vegView.setBackgroundColor(Color.TRANSPARENT);
				
			}
			
			
			// Set on every bind. Setting a listener again replaces the earlier one, so duplicates
			// never pile up.
			plusButton.setOnClickListener(this);
			minusButton.setOnClickListener(this);
			
			if(isDisplayImage)
			{
			try {
				icon.setVisibility(View.VISIBLE);

				String url = "";

				if (currentItem2.getPhoto().size() > 0) {
					url = currentItem2.getPhoto().get(0).getLargeImg();
				}
				aQuery.id(icon).image(url, false, true, 0,
						R.drawable.noimg_hdpi);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}	
			else
			{
				icon.setVisibility(View.GONE);
			}
				

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ib_minus:
				// removeOneItem reports whether anything was removed. The toast and the observer
				// update happen only when it returns true; otherwise the tap has no visible
				// effect.
				if (SnapCart.getInstance(mActivity).removeOneItem(
						currentItem.getId())) {
					Toast.makeText(mActivity, "1 Item removed !",
							Toast.LENGTH_SHORT).show();
					SnapCart.getInstance(mActivity).notifyObservers();
				}
				break;

			case R.id.ib_plus:
				// Items with at least one option or add-on open the item info screen so the user
				// can pick them. Only plain items go straight into the cart with quantity 1.
				if (currentItem.getOption().size() > 0
						|| currentItem.getAddon().size() > 0) {
					CatalogController.openItemInfo(currentItem, false, null);
				} else {
					SnapCart.getInstance(mActivity).addNewCartItem(
							getCartItemWithoutAttributes(currentItem));
					SnapCart.getInstance(mActivity).notifyObservers();
					Toast.makeText(mActivity, "1 Item Added !",
							Toast.LENGTH_SHORT).show();
				}

				break;
			}

		}

	}

	/**
	 * True for groups that are not hidden, which are the same groups getGroupView draws with an
	 * arrow.
	 */
	public boolean isCollpsable(int groupPosition) {
		return !getGroup(groupPosition).isHidden();
	}

	/**
	 * Returns the index of the first hidden group, or -1 when no group is hidden or the list is
	 * empty. For example, hidden flags [false, true, true] give 1.
	 */
	public int getDefaultExpandedGroupPosition() {
		if (getGroupCount() > 0) {
			for (int i = 0; i < getGroupCount(); i++) {
				if (getGroup(i).isHidden()) {
					return i;
				}
			}
			return -1;
		}

		return -1;

	}
}
