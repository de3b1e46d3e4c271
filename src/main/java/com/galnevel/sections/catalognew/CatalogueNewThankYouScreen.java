/*
 * Shows the order confirmation after checkout, with a total and a list of ordered items decoded
 * from one fragment argument and coloured from CatalogThemEntity. ThankYouListAdapter renders each
 * OrderItems entry with its quantity, name, prices and an HTML summary of its add-ons, which
 * getItemDescriptionWithHeading builds. When the fragment is destroyed it replaces the cart with a
 * new one and copies over the selected location, the order type and the earlier shipping address.
 * It then posts one more back-stack pop so that the screen below it closes as well.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.sections.catalognew.entity.OrderItems;
import com.galnevel.sections.catalognew.entity.OrdersItemsAddon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CatalogueNewThankYouScreen  extends Fragment{
	
	private View rootLayout;
	private HolderActivity mActivity; 
	
	/**
	 * Order total as text; it is taken from the argument and formatted through
	 * CatalogController.getTotalWithCurrency.
	 */
	private String total="0";
	/**
	 * Shared with ThankYouListAdapter, which sizes and fills its rows from it; it is set in
	 * onCreateView before the adapter is attached.
	 */
	List<OrderItems> orderItems;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (HolderActivity) activity;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootLayout = inflater.inflate(R.layout.catalogue_new_thank_u_screen, null);
		
		// Argument format: "<total>/<order items JSON>"
		String tempResult = getArguments().getString("Total");
		// The split is at the first slash, so the JSON may contain slashes of its own:
		// "25.00/[{...}]" gives a total of "25.00" and an order of "[{...}]". With no slash,
		// indexOf returns -1 and substring(0, -1) throws.
		int index = tempResult.indexOf("/");
		
		System.out.println("*****"+total);
		total = tempResult.substring(0, index);
		String order = tempResult.substring(index+1);
		// Gson maps the JSON array onto OrderItems[], and Arrays.asList wraps that array as a
		// fixed-size list.
		OrderItems[] orderItemsAsArray = new Gson().fromJson(order,OrderItems[].class);
		orderItems = Arrays.asList(orderItemsAsArray);
		
		ListView listView = (ListView)rootLayout.findViewById(R.id.finalOrderListView);
		ThankYouListAdapter adapter = new ThankYouListAdapter(mActivity);
		listView.setAdapter(adapter);		
        ((TextView) rootLayout.findViewById(R.id.TextView_topHeaderText)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
        ((TextView) rootLayout.findViewById(R.id.subHeading)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
        ((ImageView)rootLayout.findViewById(R.id.icon)).setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
        ((ImageView)rootLayout.findViewById(R.id.arrow)).setColorFilter(Color.parseColor(CatalogThemEntity.secondary_color));
       
        ((TextView) rootLayout.findViewById(R.id.TextView_totalAmount)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
        ((TextView) rootLayout.findViewById(R.id.amtTV)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
        ((TextView) rootLayout.findViewById(R.id.excTV)).setTextColor(Color.parseColor(CatalogThemEntity.secondary_color));
       
        ((TextView) rootLayout.findViewById(R.id.TextView_totalAmount)).setText(CatalogController.getTotalWithCurrency(total));
        rootLayout.findViewById(R.id.ll_parent).setBackgroundColor(Color.parseColor(CatalogThemEntity.primary_color));
        
		return rootLayout;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		
		// Start a fresh cart, keeping the location, order type and shipping address
		String shipping = SnapCart.getInstance(mActivity).getShipping_address_id();
		
		// The shipping id was read before this call so that the setters below can copy it onto the
		// new cart.
		SnapCart.createNewAppTabCart(mActivity);
		
		// The location id is stored as a string, built by appending it to "".
		SnapCart.getInstance(mActivity).setLocation_id(""+CatalogController.getCurrentSelectedLocationDataModel().getId());
		SnapCart.getInstance(mActivity).setOrdertype(CatalogController.getCurrentSelectedOptionType());
		SnapCart.getInstance(mActivity).setShipping_address_id(shipping);
		
		// Pops one more back-stack entry once the current transaction is done, but not once the
		// activity is finishing or being recreated.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {

				// The runnable runs after onDestroy has returned, and popBackStackImmediate then
				// performs the pop synchronously on that later turn.
				if(!mActivity.isFinishing() && !mActivity.isChangingConfigurations())
				{
					mActivity.getSupportFragmentManager().popBackStackImmediate();
				}
				
			}
		});
		super.onDestroy();
	}
	
	/**
	 * Rows come from the enclosing fragment's orderItems and are inflated anew on each getView
	 * call.
	 */
	class ThankYouListAdapter extends BaseAdapter
	{
		HolderActivity mActivity;

		public ThankYouListAdapter(HolderActivity mActivity)
		{
			this.mActivity = mActivity;
		}
		
		@Override
		public int getCount() {
			return orderItems.size();
		}
		@Override
		public OrderItems getItem(int position) {
			return orderItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			convertView = View.inflate(mActivity, R.layout.catalogue_new_tthank_u_list_item_new, null);
			
			 ((TextView)convertView.findViewById(R.id.TextView_noItem)).setText(""+getItem(position).getQuantity());
			 // A free-item flag of "1" adds "(Free)" to the name; the crossed-out price takes the
			 // discounted view's paint flags plus strike-through.
			 if(getItem(position).getFreeItem().equalsIgnoreCase("1"))
			 ((TextView)convertView.findViewById(R.id.TextView_title)).setText(getItem(position).getName()+"(Free)");
			 else
			 ((TextView)convertView.findViewById(R.id.TextView_title)).setText(""+getItem(position).getName()); 
	         ((TextView)convertView.findViewById(R.id.TextView_exact_price)).setText(CatalogController.getTotalWithCurrency(""+getItem(position).getPrice()));
	         ((TextView)convertView.findViewById(R.id.TextView_discounted_price)).setText(CatalogController.getTotalWithCurrency(""+getItem(position).getDiscountedPrice()));
	         ((TextView)convertView.findViewById(R.id.TextView_exact_price)).setPaintFlags(((TextView)convertView.findViewById(R.id.TextView_discounted_price)).getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
	         
	         // The add-on line is always visible, even when the built string is empty.
	         convertView.findViewById(R.id.tv_addons_details).setVisibility(View.VISIBLE);

	         ((TextView) convertView.findViewById(R.id.tv_addons_details))
					.setText(Html.fromHtml(getItemDescriptionWithHeading(getItem(
													position).getOrdersItemsAddon())));


	         
	         // The original price shows only when the app setting allows it and the discount is
	         // not "0"; otherwise it is removed from the layout.
	         if(mActivity.mobAppSettingDataModel.isOriginalPriceVisible() && !getItem(position).getDiscount().equalsIgnoreCase("0"))
	         {
	        	 ((TextView)convertView.findViewById(R.id.TextView_exact_price)).setVisibility(View.VISIBLE);
	         }
	         else
	         {
	        	 ((TextView)convertView.findViewById(R.id.TextView_exact_price)).setVisibility(View.GONE);
	         }
	         
	         return convertView;
		}
		
	}
	
	// Builds HTML listing each attribute in bold followed by its selected option names
	private String getItemDescriptionWithHeading(
			List<OrdersItemsAddon> itemsAddons) {

		// Sorts the item's own list in place by OrdersItemsAddon's ordering; the loop below merges
		// only entries that end up next to each other.
		Collections.sort(itemsAddons);
		
		String addonString = "";
		String last_id = "";

		// Example: (Size:Large), (Toppings:Olive), (Toppings:Onion) give "<b>Size :
		// </b>Large<br/><b>Toppings : </b>Olive,Onion"; an empty list gives "".
		for (OrdersItemsAddon itemAddon : itemsAddons) {
			if (!addonString.isEmpty()) {
				// Ids compare ignoring case, and an id that returns after a different one starts a
				// new heading.
				if (last_id.equalsIgnoreCase(itemAddon.getAttributeId())) {
					addonString += "," + itemAddon.getAttributeOptionName();
				} else {
					addonString += "<br/><b>" + itemAddon.getAttributeName()
							+ " : </b>" + itemAddon.getAttributeOptionName();
				}
			} else {
				addonString += "<b>" + itemAddon.getAttributeName() + " : </b>"
						+ itemAddon.getAttributeOptionName();
			}
			last_id = itemAddon.getAttributeId();
		}

		return addonString;
	}

}
