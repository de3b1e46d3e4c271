/*
 * Builds a vertical ListView side menu of HomeTabData entries inside a HolderActivity, styled from
 * HomeBottomBar colours and an optional LeftSliderStyle. In preview, customized or
 * passwordless-preview builds, a synthetic LOGOUT entry with id and feature id "-1" is put at
 * index 0, and selectedPos becomes 1 so the first real tab starts highlighted. The shared
 * selectedPos drives the row highlight in onSetData; the click listener changes it and then
 * redraws. Clicks post Messages to the activity's handler or toggle its drawer. Global layout
 * listeners reapply the activity's saved animParams bounds while the menu is out.
 */
package com.galnevel.customize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.style.datamodel.LeftSliderStyle;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class LeftSliderView extends RelativeLayout implements IManualTabSelectable {
	ArrayList<HomeTabData> list;
	ListView listView;
	CustomizeAdapter adapter;
	AdapterView.OnItemClickListener listener;
	Context context;
	ViewGroup layout;
	int selectedPos=0;
	HomeBottomBar bottomStyleData;
	LeftSliderStyle leftSliderStyle;
	ArrayList<ITypeData> datas;
	int width,height;
	
	/**
	 * Only calls super. No list, adapter or listener is created, so the other methods depend on
	 * the four-argument constructor having run.
	 */
	public LeftSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public LeftSliderView(Context context, 
			ArrayList<HomeTabData> list,
			HomeBottomBar _bottomStyleData,
			LeftSliderStyle _leftSliderStyle) {
		super(context);
		this.context = context;
		// Both are MATCH_PARENT, so each row and the list fill the available width instead of
		// using a computed pixel size.
		width = LayoutParams.MATCH_PARENT;
		height = LayoutParams.MATCH_PARENT;
		this.list = list;
		bottomStyleData= _bottomStyleData;
		this.leftSliderStyle=_leftSliderStyle;
		createLeftSlider(context);
	}
	//************code to force a click on the cell at position 4*************
	public void setCellSelected(HomeTabData homeTabData){
		// Binds adapter position 4 into a freshly inflated row and feeds it to the click listener,
		// which casts it to a Call. The adapter must hold at least five entries.
		View selectedView= listView.getAdapter().getView(4, View.inflate(context, R.layout.left_slider_gridview_item, null), listView);
		listener.onItemClick(listView, selectedView, 4, -1);
	}
	
	private void createLeftSlider(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View slider = layoutInflater.inflate(R.layout.left_side_bar_layout, this);
		listView = (ListView) slider.findViewById(R.id.listView);
		listView.setDivider(new ColorDrawable(Color.parseColor("#"+bottomStyleData.getBackground_color())));
		// The dividers use the bar background colour and are 1 dp thick, converted to pixels.
		listView.setDividerHeight(AQUtility.dip2pixel(context, 1));
		if (AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp) {
			HomeTabData b = new HomeTabData();
			b.set_id("-1");
			b.setFeature_id("-1");
			b.setTab_custom_name("LOGOUT");
			b.setSort_order("-1");
			b.setTab_logo_selected_image("");
			b.setTab_logo_unselected_image("");
			b.setBg_image("");
			// This inserts into the caller's list, which is also the object that set_list later
			// clears.
			list.add(0, b);
			selectedPos=1;
		}
		
			final AQuery aq=new AQuery(context);
		    
			datas = new ArrayList<ITypeData>();
			datas.addAll(list);
			adapter = new CustomizeAdapter(datas, context);
			adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

				private TextView TextView_tabButtonTitle;
				private ImageView ImageView_tabImage; 
				// Like the fields above, these refer to the views of the last row bound, which is
				// why the image callback captures its own final copies.
				private RelativeLayout relLayout_tabImage;
				private ProgressBar menu_image_ProgressBar;
				
				
				@Override
				public View onViewSet(Context context, CustomizeAdapter.Call call) {
					View convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.left_slider_gridview_item, call);
					
					return convertView;
				}
				
				
				@Override
				public void onSetData(View view, ITypeData data, int position) {
					HomeTabData homeBtn=(HomeTabData) data;
					TextView_tabButtonTitle=(TextView)view.findViewById(R.id.TextView_tabButtonTitle);
					ImageView_tabImage=(ImageView)view.findViewById(R.id.ImageView_tabButton);
					relLayout_tabImage =(RelativeLayout)view.findViewById(R.id.LinearLayout_tabButton);
					menu_image_ProgressBar = (ProgressBar) view.findViewById(R.id.menu_image_ProgressBar);	
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							width,height);
					RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.layoutTab);
					layout.setLayoutParams(params);
					if(leftSliderStyle!=null){
						layout.setBackgroundColor(Color.parseColor("#"+leftSliderStyle.getBackGroundColor())) ;
					}
					else
						layout.setBackground(Utility.getGradientDrawableWithFixedSelector(android.graphics.Color.parseColor("#1c1c1c")));
					
				
				// Every icon is tinted with the normal icon colour. Selection is shown only by the
				// background of the icon container.
				ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getIconcolor()));
					if(position==selectedPos){
						relLayout_tabImage.setBackgroundColor(Color.parseColor("#" + bottomStyleData.getSelectediconcolor()));
					}else{

						relLayout_tabImage.setBackgroundColor(Color.parseColor("#" + bottomStyleData.getBackground_color()));

					}
					TextView_tabButtonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							18f);
					
					// Titles are upper-cased in the default locale and fixed at 18 sp, whatever
					// the style's text size.
					TextView_tabButtonTitle.setText(homeBtn.getTab_custom_name().trim().toUpperCase(Locale.getDefault()));
					if(leftSliderStyle!=null){
						TextView_tabButtonTitle.setTextColor(Color.parseColor("#"+leftSliderStyle.getTextColor()));
					}
					
					if(homeBtn.getFeature_id().equals("-1"))
					{
						menu_image_ProgressBar.setVisibility(View.GONE);
						ImageView_tabImage.setImageResource(R.drawable.back_bt);
						// Only the LOGOUT row gets this 20 px padding. The other branch sets
						// padding back to zero so no other row is left padded.
						ImageView_tabImage.setPadding(20, 20, 20, 20);
					}
					else
					{
						
						ImageView_tabImage.setPadding(0, 0, 0, 0);
						String imageURL=homeBtn.getTab_logo_selected_image();
						// The URL is transformed before both the cache lookup and the download, so
						// both use the same key.
						imageURL = Utility.getCenterCropLeftSliderImage(imageURL, 72, 46);
						Bitmap bitmap=aq.getCachedImage(imageURL);
						if(bitmap!=null){
							menu_image_ProgressBar.setVisibility(View.GONE);
							ImageView_tabImage.setImageBitmap(bitmap);
						}
						else{
							int reqWidth=aq.id(ImageView_tabImage).getImageView().getWidth();
							final ImageView rowImageView = ImageView_tabImage;
							final ProgressBar rowProgressBar = menu_image_ProgressBar;
							// Memory caching is off and file caching is on, and the row's progress
							// bar is shown until the load finishes.
							aq.id(ImageView_tabImage).progress(menu_image_ProgressBar).image(imageURL, false, true, reqWidth, -1,new BitmapAjaxCallback() {
								@SuppressLint("NewApi")
								@Override
								protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
									// Uses the captured row views, because the listener's fields
									// may by now point at a different row.
									rowProgressBar.setVisibility(View.GONE);
									rowImageView.setImageBitmap(bm);
									// This one-shot layout listener redraws the adapter only while
									// the left menu is out, and then removes itself. Below API 16
									// it uses the older removal method. While the menu is closed
									// it stays registered and checks again on the next layout
									// pass.
									rowImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
									{
										@Override
										public void onGlobalLayout() 
										{
											if(((HolderActivity)context).isLeftMenuOut) 
											{
												adapter.notifyDataSetChanged();
												if (Build.VERSION.SDK_INT < 16) 
												{
													rowImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
												} 
												else 
												{
													rowImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
												}
											}
										}
									});
									
								}
								
							});
						}
					}
									
				}
				
			});		
			listView.setAdapter(adapter);
			// This listener is never removed, so it runs on every layout pass of the list.
			listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					//only if menu is out
					if(((HolderActivity)context).isLeftMenuOut){
						//set from the previous layout parameters
						((HolderActivity)context).mainLayout.layout(((HolderActivity)context).animParams.left, ((HolderActivity)context).animParams.top,
								((HolderActivity)context).animParams.right, ((HolderActivity)context).animParams.bottom);
					}
				}
			});
			listener = new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View v, int pos,long arg3) {
					//call is the particular cell, it has a getData() method
					CustomizeAdapter.Call call = (CustomizeAdapter.Call) v;
					//feature id -1 marks the injected LOGOUT entry
					if(((HomeTabData) call.getData()).getFeature_id().equals("-1")){
						Message msg = new Message();
						msg.arg1 = 2003;
						msg.obj = call.getData();
						((HolderActivity) context).mHandler.sendMessage(msg);
						
					}
					else{
						// Tapping the row that is already selected toggles the drawer through a
						// click on appDrawer, unless the activity is in its rate-or-share section.
						if(selectedPos==pos && !((HolderActivity) context).isRateOrShareSection){
							((HolderActivity) context).appDrawer.performClick();
							return;
						}
					
							// A new selection is stored and dispatched as a Message with arg1 2001
							// before the redraw. In the multi-bio decider state the drawer is also
							// toggled.
							v.setSelected(true);
							selectedPos=pos;
							Message msg = new Message();
							msg.arg1 = 2001;
							msg.obj = call.getData();
							((HolderActivity) context).mHandler.sendMessage(msg);
							adapter.notifyDataSetChanged();
							if(((HolderActivity) context).isInMultiBioDecider){
								((HolderActivity) context).appDrawer.performClick();
							}
						
					}
				
				}
			};
			listView.setOnItemClickListener(listener);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			listView.setLayoutParams(params);
			// The root gets the bar background colour, the same colour as the dividers.
			slider.setBackgroundColor(Color.parseColor("#" + bottomStyleData.getBackground_color()));
		}

	/**
	 * Moves the highlight without posting a message or touching the drawer.
	 */
	public void setItemPosition(int position) {
		selectedPos=position;
		this.adapter.notifyDataSetChanged();
	}
	
	public void set_list(ArrayList<HomeTabData> list) {
		this.list.clear();
		// The condition here also includes wedding builds, which the check in createLeftSlider
		// does not.
		if (AppConstants.isPreviewApp || AppConstants.isCustomized || AppConstants.isPasswordlessPreviewApp 
				|| AppConstants.isWedding) {
			HomeTabData b=new HomeTabData();
			b.set_id("-1");
			b.setFeature_id("-1");
			b.setTab_custom_name("LOGOUT");
			b.setSort_order("-1");
			b.setTab_logo_selected_image("");			
			b.setTab_logo_unselected_image("");
			b.setBg_image("");
			this.list.add(0,b);
			//for highlighting by default
			selectedPos=1;
		}
		// Without a LOGOUT entry selectedPos keeps its earlier value, which may fall beyond a
		// shorter new list.
		this.list.addAll(list);
		// datas is the adapter's own copy, so it must be rebuilt from list before the redraw.
		datas.clear();
		datas.addAll(this.list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void selectItemByApptabID(String apptabId) {
		
	}
		
}
