/*
 * Renders a horizontally scrolling tab bar of HomeTabData entries along the bottom of a
 * HolderActivity, styled from a HomeBottomBar. A constructor works out a square cell size from the
 * display width and then calls createBottomSlider. That method wraps the list in a
 * CustomizeAdapter whose listener inflates and styles each cell. The shared selectedPos decides
 * which cell gets the selected colours: a click or setItemPosition changes it and then calls
 * notifyDataSetChanged, so every visible cell is restyled. A click on a new tab pops the back
 * stack, forwards a map click, or posts a handler message, depending on the tab's id.
 */
package com.galnevel.customize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.section.team.TeamMemberDetailsInfoFragment;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class BottomSliderView extends RelativeLayout implements IManualTabSelectable{
	/**
	 * The caller's list is kept by reference, so set_list clears and refills that same object.
	 */
	ArrayList<HomeTabData> list;
	public CustomizeAdapter adapter;
	AdapterView.OnItemClickListener listener;
	Context _context;
	ViewGroup layout;
	HorizontalListView listview;
	private RelativeLayout sliderRelLayout;
	int selectedPos=0;
	HomeBottomBar bottomStyleData;
	/**
	 * Copy of list typed as ITypeData, which is the only list CustomizeAdapter reads; set_list
	 * must rebuild it too or the bar shows stale tabs.
	 */
	ArrayList<ITypeData> datas;
	/**
	 * Pixel size of every tab cell, also used as the bar height. On a 1080 px wide display the
	 * five-tab constructor gives 216 x 216.
	 */
	int width,height;
	
	public BottomSliderView(Context context, ArrayList<HomeTabData> list,HomeBottomBar _bottomStyleData) {
		super(context);
		_context=context;
		if(_bottomStyleData!=null){
			bottomStyleData=_bottomStyleData;
		}
		else
			bottomStyleData=new HomeBottomBar();
		//each tab takes a fifth of the screen width
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		width=display.getWidth()/5;
		// The height is also derived from the width, so each cell is square.
		height=display.getWidth()/5;
		
		this.list = list;
		createBottomSlider(context);
	}
	
	public BottomSliderView(Context context, ArrayList<HomeTabData> list,HomeBottomBar _bottomStyleData, final int numberOfTabs) {
		super(context);
		_context=context;
		bottomStyleData=_bottomStyleData;
		
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		//for more than the 6 tabs
		if(numberOfTabs>6){
			width=display.getWidth()/6;
			height=display.getWidth()/6;
		}else{
			width=display.getWidth()/list.size();
			height=display.getWidth()/numberOfTabs;
		}
		
		this.list = list;
		createBottomSlider(context);
	}
	
	public void set_list(ArrayList<HomeTabData> list) {
		this.list.clear();
		this.list.addAll(list);
		// datas was filled from list once in createBottomSlider, so it is refilled here before the
		// adapter is told to redraw.
		datas.clear();
		datas.addAll(this.list);
		adapter.notifyDataSetChanged();
	}
	private void createBottomSlider(final Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		Log.v("post", "******1");
		View slider = layoutInflater.inflate(R.layout.bottom_bar_with_scrolling_layout, this);
		sliderRelLayout=(RelativeLayout)slider.findViewById(R.id.sliderParent);
		listview = (HorizontalListView) slider.findViewById(R.id.listview);
		final AQuery aq= new AQuery(context);
		datas = new ArrayList<ITypeData>();
		datas.addAll(list);
		adapter = new CustomizeAdapter(datas, context);
		adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
			// These fields are reassigned on every onSetData call, so they only ever hold the
			// views of the row most recently bound.
			private TextView TextView_tabButtonTitle;
			private ImageView ImageView_tabImage;

			@Override
			public View onViewSet(Context context, CustomizeAdapter.Call call) {
				View convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.home_screen_sliding_tabs_page_gridview_item, call);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,height);
				convertView.setLayoutParams(param);
				return convertView;
			}

			@Override
			public void onSetData(View view, ITypeData data, int position) {
				HomeTabData homeBtn=(HomeTabData) data;
				TextView_tabButtonTitle=(TextView)view.findViewById(R.id.TextView_tabButtonTitle);					
				ImageView_tabImage=(ImageView)view.findViewById(R.id.ImageView_tabButton);
				LinearLayout.LayoutParams params;
				//**check if layout is called from multibio screen
				if(((HolderActivity) _context).isInMultiBioInfoScreen){
					//now equally distribute the width  to all the children
					params = new LinearLayout.LayoutParams(width, height, 1); 
				}
				else{
					params=new LinearLayout.LayoutParams(width,height);
				}
				RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.layoutTab);
				layout.setLayoutParams(params);
				TextView_tabButtonTitle.setText(homeBtn.getTab_custom_name().trim());
				if(position==selectedPos){
					Log.v("pos", position+","+selectedPos+"if");
					// The selected tab's title uses the selected icon colour as its text colour,
					// so text and icon highlight together.
					Utility.setBottomTextStyles(TextView_tabButtonTitle, bottomStyleData.getFont(), bottomStyleData.getSelectediconcolor(), bottomStyleData.getText_size());	
					ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
				}
				else{
					Log.v("pos", position+","+selectedPos+"else");
					Utility.setBottomTextStyles(TextView_tabButtonTitle, bottomStyleData.getFont(), bottomStyleData.getText_color(), bottomStyleData.getText_size());
					ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getIconcolor()), PorterDuff.Mode.SRC_ATOP);
				}
				// An empty selected-image URL falls back to a built-in icon: the location icon for
				// feature id "-2" and the info icon for everything else.
				if(homeBtn.getTab_logo_selected_image().equalsIgnoreCase("")){
					if(homeBtn.getFeature_id().equalsIgnoreCase("-2"))
						ImageView_tabImage.setImageResource(R.drawable.icon_location);
					else
						ImageView_tabImage.setImageResource(R.drawable.icon_info);
				}else{
					Bitmap bitmap=aq.getCachedImage(homeBtn.getTab_logo_selected_image());
					if(bitmap!=null)
						ImageView_tabImage.setImageBitmap(bitmap);
					else{
						// The request width is the image view's current width, and the image is
						// scaled to that width.
						int reqWidth=aq.id(ImageView_tabImage).getImageView().getWidth();
						// Loads through AQuery with both memory and file caching on. The callback
						// shows the info icon when the download yields no bitmap.
						aq.id(ImageView_tabImage).image(homeBtn.getTab_logo_selected_image(), true, true, reqWidth, -1, new BitmapAjaxCallback() {
							@Override
							protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
								super.callback(url, iv, bm, status);
								if(bm==null){
									iv.setImageResource(R.drawable.icon_info);
								}
								else
									iv.setImageBitmap(bm);
							}
							
						});
					}
				}
				
			}
			
		});		
		listview.setAdapter(adapter);
		listener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int pos,long arg3) {
					// Tapping the tab that is already selected does nothing, so the action of the
					// current tab is not repeated.
					if(selectedPos!=pos){
					CustomizeAdapter.Call call = (CustomizeAdapter.Call) v;
					// The cell is restyled at once by reaching into it by child index. This relies
					// on the item layout holding a RelativeLayout whose first child is the icon
					// and second child is the title.
					RelativeLayout view = (RelativeLayout) call.getChildAt(0);
					ImageView image = (ImageView) view.getChildAt(0);
					TextView TextView_tabButtonTitle = (TextView) view.getChildAt(1);
					Utility.setBottomTextStyles(TextView_tabButtonTitle, bottomStyleData.getFont(), bottomStyleData.getSelectediconcolor(), bottomStyleData.getText_size());	
					image.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
					view.setSelected(true);
					
					if(((HomeTabData) call.getData()).get_id().equalsIgnoreCase("-1")){
						((HolderActivity) _context).getSupportFragmentManager().popBackStackImmediate();
					}
					else if(((HomeTabData) call.getData()).get_id().equalsIgnoreCase("-2")){
						// Only acts when the activity reports a current fragment, and it casts
						// that fragment to TeamMemberDetailsInfoFragment.
						if(((HolderActivity) context).getCurrentFragment()!=null)
							((TeamMemberDetailsInfoFragment)((HolderActivity) context).getCurrentFragment()).onMapClick(context);
					}
					else{
					// Any other tab is passed to the activity's handler as a Message with arg1
					// 2001 and the tab data as obj.
					Message msg = new Message();
					msg.arg1 = 2001;
					msg.obj = call.getData();
					((HolderActivity) _context).mHandler.sendMessage(msg);
					}
					// The update runs after the dispatch, and the redraw then restores the
					// unselected style on the previously selected cell.
					selectedPos=pos;
					adapter.notifyDataSetChanged();
				}
			}
		};
		listview.setOnItemClickListener(listener);
		
			listview.setBackgroundColor(Color.parseColor("#"+bottomStyleData.getBackground_color()));
		
		
		// The same params object is given to both the parent and the list, pinning the bar to the
		// bottom at one cell height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sliderRelLayout.setLayoutParams(params);		
		listview.setLayoutParams(params);
		
	}
	/**
	 * Moves the highlight without dispatching anything, unlike a click.
	 */
	public void setItemPosition(int position) {
		selectedPos=position;
		this.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void selectItemByApptabID(String apptabId) {
		
	}

}
