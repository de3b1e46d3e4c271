/*
 * Shows one catalogue item's detail screen, where the user picks one choice per option group, any
 * number of addons per addon group, a special instruction and a quantity, and then puts the result
 * in the cart. The fragment keeps two objects: the catalogue Item, which is only read here, and a
 * SingleCartItem that collects the user's choices and reports prices. onCreate builds or restores
 * that cart line from Gson JSON in the arguments or saved state, sends a "Viewed Product"
 * analytics event, and pre-selects a first choice for each option group that has none.
 * onCreateView builds the header and a list with one row per option group, one per addon group and
 * one for the special instruction. Tapping a row opens a dialog whose adapter holds a working
 * selection; only the dialog's OK button writes it into the cart line, and
 * updateUiForCustomizedItem then refreshes the price and button text.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.catalognew.entity.Addon;
import com.galnevel.sections.catalognew.entity.AttributeOption;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.Option;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemAddon;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemOption;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CatalogueItemInfoFragment extends Fragment implements OnClickListener {
	/**
	 * The cart line being built or edited. Every price, quantity and selection on this screen is
	 * read from it, and it is the object handed to the cart on add.
	 */
	private SingleCartItem currentSingleCartItem;
	/**
	 * Catalogue definition of the item. It supplies the option and addon groups and their choices,
	 * and this fragment never changes it.
	 */
	private Item currentItem;
	private ItemInfoAdapter itemInfoAdapter;
	private HolderActivity mActivity;
	private LayoutInflater mInflater;
	private TextView tvPrice;
	/**
	 * Decides whether onCreateView shows the large item photo or hides the image view.
	 */
	private boolean isDisplayImage;
	/**
	 * When true, the screen edits a cart line passed in the arguments, and the button and toast
	 * texts read "Update" instead of "Add".
	 */
	private boolean isFromEdit;
	private HomeTabData homeTabData;
	private AQuery aQuery;
	private View rootLayout;
	private Gson gson;
	/**
	 * Mirrors whether the item is a favourite. The heart click handler flips it together with the
	 * controller's stored favourites, so it always says which way the next tap goes.
	 */
	private boolean isFavoritedByUser;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fragment relies on HolderActivity's settings model, so attaching it to any other
		// activity type throws ClassCastException here.
		mActivity=(HolderActivity) activity;
		// layout id "1" is the list layout without images
		this.isDisplayImage=mActivity.mobAppSettingDataModel.getCatalog_layout_id().equalsIgnoreCase("1")?false:true;
		// Created here so that onCreateView can use it to load the item photo.
		aQuery=new AQuery(mActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Recreation path: both objects come back from the JSON strings that onSaveInstanceState
		// wrote, so the user's unsaved choices and quantity survive.
		if(savedInstanceState!=null){
			gson=new Gson();
			currentSingleCartItem=	gson.fromJson(savedInstanceState.getString("currentSingleCartItem"), SingleCartItem.class);	
			currentItem=gson.fromJson(savedInstanceState.getString("currentItem"),Item.class);
			isFromEdit=savedInstanceState.getBoolean("isFromEdit");
			homeTabData=savedInstanceState.getParcelable("HOME_TAB_DATA");
			// If no cart line was saved, start a fresh one with quantity 1 and no choices.
			if(currentSingleCartItem==null)
			currentSingleCartItem=getCartItemWithoutAttributes(currentItem);
		}else{
			
			Bundle bundle=getArguments();
			homeTabData=bundle.getParcelable("HOME_TAB_DATA");
			isFromEdit=bundle.getBoolean("isFromEdit");
			
			 gson=new Gson();
			 
			 // Only in edit mode does the caller pass an existing cart line. Otherwise it stays
			 // null here and is built from the item just below.
			 if(isFromEdit)
			 currentSingleCartItem=gson.fromJson(bundle.getString("SingleCartItem"),SingleCartItem.class);
			 
			 String itemString=bundle.getString("Item");
			 currentItem=gson.fromJson(itemString,Item.class);
			 
			 homeTabData=bundle.getParcelable("HOME_TAB_DATA");
			 if(currentSingleCartItem==null)
			 currentSingleCartItem=getCartItemWithoutAttributes(currentItem);
		}
        
        // Analytics payload. Each value is concatenated onto "", so a null value is sent as the
        // text "null" instead of causing an exception.
        Map<String, String> productInfoArguments=new HashMap<String, String>();
    	productInfoArguments.put("name", ""+currentSingleCartItem.getItemName());
    	productInfoArguments.put("location_id",""+CatalogController.getCurrentSelectedLocationDataModel().getId());
    	productInfoArguments.put("locationName",""+CatalogController.getCurrentSelectedLocationDataModel().getName());
    	
    	productInfoArguments.put("id",""+currentSingleCartItem.getItem_id());
    	// The sku key carries the item id as well.
    	productInfoArguments.put("sku",""+currentSingleCartItem.getItem_id());
    	
    	// This price is taken before the default options are applied below, so it does not include
    	// their prices.
    	productInfoArguments.put("price",""+currentSingleCartItem.getTotalDiscountedPrice());
    	productInfoArguments.put("catalog_id",""+currentItem.getCatalogsItem().getCatalogId());
    	productInfoArguments.put("category",""+CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
    	productInfoArguments.put("orderType",""+CatalogController.getCurrentSelectedOptionType());
		SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Viewed Product",productInfoArguments );
		
        // Fills only the option groups that have no chosen option, so an edited cart line keeps
        // the user's earlier choices.
        applyDefaultOptionsIfNoOptionSelectedIfFlagIsOn();
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mInflater=inflater;
		// Inflated without a parent, so the XML root's layout params are not resolved against a
		// container.
		rootLayout=inflater.inflate(R.layout.catalogue_new_item_info_layout, null);
		
		((ImageView)rootLayout.findViewById(R.id.im_pointer)).setColorFilter(Color.LTGRAY);
		
		
		ListView itemInfoList=(ListView) rootLayout.findViewById(R.id.itemInfoList);
        // The rows are built once from the item. Later changes only refresh row contents through
        // notifyDataSetChanged.
        itemInfoAdapter=new ItemInfoAdapter(currentItem);
        itemInfoList.setAdapter(itemInfoAdapter);
        
        TextView tvItemName=(TextView) rootLayout.findViewById(R.id.tv_itemName);
        tvPrice=(TextView) rootLayout.findViewById(R.id.tv_price);


        // Favourite state is looked up using the item id as text.
        isFavoritedByUser=CatalogController.isFavourite(""+currentItem.getId());
        // Theming tints the heart first. The branch below then clears that tint for the filled
        // heart, so the filled drawable keeps its own colours.
        applyTopbarTheming();
        if(isFavoritedByUser){
            ((ImageView) rootLayout.findViewById(R.id.heart)).clearColorFilter();
            ((ImageView) rootLayout.findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.heart_fill_hdpi));
        }else{
            ((ImageView) rootLayout.findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.heart_hdpi));
            ((ImageView) rootLayout.findViewById(R.id.heart)).setColorFilter(android.graphics.Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        }
        // Toggle handler. It updates the drawable, the tint, the controller's favourites and the
        // flag together, so they stay in step.
        rootLayout.findViewById(R.id.heart).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFavoritedByUser){

                    ((ImageView)rootLayout.findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.heart_hdpi));
                   CatalogController.delteFavouriteItem(currentItem.getId());
                    ((ImageView) rootLayout.findViewById(R.id.heart)).setColorFilter(android.graphics.Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
                    isFavoritedByUser=false;
                }else{

                    ((ImageView)rootLayout.findViewById(R.id.heart)).clearColorFilter();
                    ((ImageView)rootLayout.findViewById(R.id.heart)).setImageDrawable(getResources().getDrawable(R.drawable.heart_fill_hdpi));
                    CatalogController.addFavouriteItem(currentItem.getId());
                    isFavoritedByUser=true;
                }

            }
        });



        tvItemName.setText(""+currentItem.getName());
        // Initial price text. updateUiForCustomizedItem sets it again at the end of this method.
        tvPrice.setText(CatalogController.getTotalWithCurrency(""+currentSingleCartItem.getTotalDiscountedPrice()));
        // These five views are routed to the fragment's own onClick switch.
        rootLayout.findViewById(R.id.rl_description).setOnClickListener(this);
        rootLayout.findViewById(R.id.im_plus).setOnClickListener(this);
        rootLayout.findViewById(R.id.im_minus).setOnClickListener(this);
        rootLayout.findViewById(R.id.bt_cancel).setOnClickListener(this);
        rootLayout.findViewById(R.id.bt_add_to_cart).setOnClickListener(this);
        ((TextView) rootLayout.findViewById(R.id.tv_original_price)).setText(CatalogController.getTotalWithCurrency(""+currentSingleCartItem.getTotalOriginalPrice()));

        ((TextView) rootLayout.findViewById(R.id.tv_original_price)).setPaintFlags(((TextView) rootLayout.findViewById(R.id.tv_original_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through original price shows only when the app setting allows it and the item
        // has a nonzero discount.
        if(!mActivity.mobAppSettingDataModel.isOriginalPriceVisible() || currentItem.getDiscount()==0){
            rootLayout.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
        }else{
            rootLayout.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
        }
        // An isVeg value of "-1" hides the icon, and "1" or "0" picks the veg or non-veg drawable.
        // Any other value leaves the layout's default image in place.
        if(currentItem.getIsVeg().equalsIgnoreCase("-1")){
           ((ImageView)rootLayout.findViewById(R.id.im_veg_icon)).setVisibility(View.GONE);
        }else if(currentItem.getIsVeg().equalsIgnoreCase("1")) {
           ((ImageView)rootLayout.findViewById(R.id.im_veg_icon)).setImageResource(R.drawable.vegicon_menu); 
        }else if(currentItem.getIsVeg().equalsIgnoreCase("0")) {
           ((ImageView)rootLayout.findViewById(R.id.im_veg_icon)).setImageResource(R.drawable.nonvegicon_menu); 
        }
        
        CatalogController.applyTheming(rootLayout, R.id.bt_add_to_cart,R.id.bt_cancel);    
        
        
        // The image setup is wrapped so that a failure in the layout params or the load only
        // prints a stack trace and leaves the rest of the screen working.
        try {
            if(isDisplayImage){
                String url="";
                // Only the first photo is used. With no photos, url stays empty and the view is
                // hidden below.
                if(currentItem.getPhoto().size()>0){
                    url=currentItem.getPhoto().get(0).getLargeImg();
                }
                ImageView icon=(ImageView) rootLayout.findViewById(R.id.icon);
                ViewGroup.LayoutParams params=icon.getLayoutParams();
                // The image height is one third of the screen width; for example, 1080 px wide
                // gives 360 px.
                params.height=(mActivity.getResources().getDisplayMetrics().widthPixels)/3;

                System.out.println("item info image url :"+url);
                icon.setLayoutParams(params);
                // The load is requested even for an empty url. The visibility check below decides
                // whether the view is shown.
                aQuery.id(icon).image(url, false, true,0, -2);
                if(!url.isEmpty()){

                    icon.setVisibility(View.VISIBLE);
                }else{
                    rootLayout.findViewById(R.id.icon).setVisibility(View.GONE);
                }

            }else{
                rootLayout.findViewById(R.id.icon).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets both price texts and the add button label from the cart line's current state.
        updateUiForCustomizedItem();


        return rootLayout;
	}
	
	/**
	 * Opens a single-choice dialog for one option group. OptionAdapter holds the tentative choice;
	 * OK commits it through updateOptionList, keyed by the group id, while Cancel discards it and
	 * leaves the cart line unchanged.
	 */
	private void showItemOptionsPopUp(ItemInfoAdapter.ListItemEntity listItemEntity){
		
		
		  
		 View view=mInflater.inflate(R.layout.catalogue_new_item_option_popup, null);
		 ((TextView) view.findViewById(R.id.tv_title)).setText(listItemEntity.name);


        CatalogController.applyTheming(view,R.id.ok,R.id.cancel);
		  
		  ListView optionList=(ListView) view.findViewById(R.id.optionList);
		 
		  final OptionAdapter optionAdapter=new OptionAdapter(listItemEntity);
		  optionList.setAdapter(optionAdapter);
		  AlertDialog alertDialog=new AlertDialog.Builder(mActivity).create();
		  // Zero spacing lets the custom view fill the dialog.
		  alertDialog.setView(view,0,0,0,0);
		  final AlertDialog finalAlertDailog=alertDialog;
		  view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				itemInfoAdapter.notifyDataSetChanged();
				finalAlertDailog.dismiss();
				// The commit replaces this group's chosen option in the cart line, and
				// updateUiForCustomizedItem then reprices the header.
				currentSingleCartItem.updateOptionList(optionAdapter.getAttributeID(),optionAdapter.getUpdatedOption());
				updateUiForCustomizedItem();	

			}
		  });

        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                finalAlertDailog.dismiss();

            }
        });

		  alertDialog.show();
	}
	
/**
 * Same pattern as the options dialog, but multi-choice. OK replaces this group's addons in the
 * cart line with the adapter's working list, and Cancel drops the working list.
 */
private void showItemAddonsPopUp(ItemInfoAdapter.ListItemEntity listItemEntity){
		
		
		  
		 View view=mInflater.inflate(R.layout.catalogue_new_item_addon_popup, null);
        CatalogController.applyTheming(view,R.id.ok,R.id.cancel);
		  
		  final AddonsAdapter addonsAdapter=new AddonsAdapter(listItemEntity);
		 ((TextView) view.findViewById(R.id.tv_title)).setText(listItemEntity.name);
		  ((ListView) view.findViewById(R.id.addonList)).setAdapter(addonsAdapter);
		  AlertDialog alertDialog=new AlertDialog.Builder(mActivity).create();
		  alertDialog.setView(view,0,0,0,0);
		  final AlertDialog finalAlertDialog=alertDialog;
		  view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					itemInfoAdapter.notifyDataSetChanged();
					finalAlertDialog.dismiss();
					// Commit step. Until this call, the checkbox taps change only the adapter's
					// own list.
					currentSingleCartItem.updateAddonsList(addonsAdapter.getAttributeID(),addonsAdapter.getUpdatedAddonsList());
					updateUiForCustomizedItem();
				}
			  });

        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                finalAlertDialog.dismiss();

            }
        });

		  alertDialog.show();
	}

	/**
	 * Read-only dialog showing the item description, with a single OK button that closes it.
	 */
	private void showDescriptionPopUp(String description){
		
		
		  
		 View view=mInflater.inflate(R.layout.catalogue_new_item_extra_descripton_popup2, null);
		  CatalogController.applyTheming(view,-1,R.id.bt_ok);
		  
			 ((TextView) view.findViewById(R.id.tv_description)).setText(description);
		  
		  AlertDialog alertDialog=new AlertDialog.Builder(mActivity).create();
		  alertDialog.setView(view,0,0,0,0);
		  final AlertDialog finalAlertDialog=alertDialog;
		  view.findViewById(R.id.bt_ok).setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
				finalAlertDialog.dismiss();
				}
			  });

		  alertDialog.show();
	}
	
	/**
	 * The label and hint from the app settings replace the layout's defaults only when they are
	 * non-empty. The text box starts with the cart line's current instruction.
	 */
	private void showSpecialInstructionPopUp(){
		   String label=mActivity.mobAppSettingDataModel.getItemSIField();
		   String hint=mActivity.mobAppSettingDataModel.getItemSIFieldHint();

		
		 View view=mInflater.inflate(R.layout.catalogue_new_item_special_instruction_popup, null);
        CatalogController.applyTheming(view,R.id.ok,R.id.cancel);
		 final EditText editText=(EditText) view.findViewById(R.id.et_special);
		 if(label!=null&&!label.isEmpty())
		 ((TextView) view.findViewById(R.id.tv_special)).setText(label);
		 if(hint!=null&&!hint.isEmpty())
		 editText.setHint(hint);
		 editText.setText(currentSingleCartItem.getSpecialinstruction());
		 
		  AlertDialog alertDialog=new AlertDialog.Builder(mActivity).create();
		  alertDialog.setView(view,0,0,0,0);
		  final AlertDialog finalAlertDialog=alertDialog;
		  view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					itemInfoAdapter.notifyDataSetChanged();
					// The instruction is stored only on OK. Concatenating onto "" keeps the stored
					// value a non-null string.
					currentSingleCartItem.setSpecialinstruction(""+editText.getText().toString());
					// The keyboard is hidden before dismissing, on both buttons, so it does not
					// stay open after the dialog is gone.
					InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
					 imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					finalAlertDialog.dismiss();
				}
			  });

        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                finalAlertDialog.dismiss();

            }
        });

		  alertDialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Builds one row per option group, then one per addon group, then a final special-instruction
	 * row. Tapping a row dispatches by its type to the matching popup.
	 */
	class ItemInfoAdapter extends BaseAdapter implements OnClickListener{
		Item item;
		
		List<ListItemEntity> listItemEntity;
		
		public ItemInfoAdapter(Item item) {
			this.item=item;
			listItemEntity=getListItemEntityfor();
		}

		@Override
		public int getCount() {
			return listItemEntity.size();
		}

		@Override
		public ListItemEntity getItem(int position) {
			return listItemEntity.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		   // Each row inflates a fresh view and ignores convertView, so every row reflects the
		   // cart line's current state after notifyDataSetChanged.
		   View view=View.inflate(mActivity, R.layout.catalogue_new_item_info_single_item, null);
			((ImageView)view.findViewById(R.id.im_pointer)).setColorFilter(Color.LTGRAY);
			((TextView)view.findViewById(R.id.tv_title)).setText(getItem(position).name);
			((TextView)view.findViewById(R.id.tv_description)).setText(getItem(position).description);
			((TextView)view.findViewById(R.id.tv_amount)).setText(CatalogController.getTotalWithCurrency(""+getItem(position).total));
			// The tag carries the row's entity, so the shared onClick can tell which popup to
			// open.
			view.setTag(getItem(position));
			view.setOnClickListener(this);

			final ListItemEntity itemEntity=getItem(position);
			
			switch (itemEntity.infoType) {
			case OPTIONS:
				// An option row shows the chosen option's name and the group's discounted price.
				// With no choice it shows empty text and "0.0".
				ItemOption itemOption=currentSingleCartItem.getCurrentOptionforAttributeID(itemEntity.parentAttributID);
				
				if(itemOption!=null){
					((TextView) view.findViewById(R.id.tv_description)).setText(""+itemOption.name);
					((TextView)view.findViewById(R.id.tv_amount)).setText(CatalogController.getRoundedAmount(""+currentSingleCartItem.getOptionTotalDiscountedPriceByAttributID(itemEntity.parentAttributID)));
				}else{
					((TextView) view.findViewById(R.id.tv_description)).setText("");
					((TextView)view.findViewById(R.id.tv_amount)).setText("0.0");
				}

				break;
			case ADDONS:
				// An addon row joins the chosen names with commas; for example, Cheese and Olives
				// give "Cheese,Olives". The amount comes from the cart line's discounted addon
				// total for this group.
				List<ItemAddon> itemAddon=currentSingleCartItem.getCurrentAddonListforAttributeID(itemEntity.parentAttributID);
				
				if(!itemAddon.isEmpty()){
					String name="";
					float price=0;
					for(ItemAddon addon:itemAddon){
						
						if(name.isEmpty())
						name=name+addon.name;
						else{
							name=name+","+addon.name;	
						}
						price=price+Float.parseFloat(addon.price);
					}
					((TextView) view.findViewById(R.id.tv_description)).setText(""+name);
					((TextView)view.findViewById(R.id.tv_amount)).setText(""+CatalogController.getRoundedAmount(""+currentSingleCartItem.getAddonsTotalDiscountedPriceByAttributID(itemEntity.parentAttributID)));
				}else{
					((TextView) view.findViewById(R.id.tv_description)).setText("");
					((TextView)view.findViewById(R.id.tv_amount)).setText("0");
				}

				break;
			case SPECIAL_INSTRUCTION:
				
				((TextView)view.findViewById(R.id.tv_amount)).setText("");

				// The special-instruction row shows the trimmed instruction and hides the
				// description view when it is empty. Its amount is blanked, overriding the generic
				// amount set above.
				if(!currentSingleCartItem.getSpecialinstruction().trim().isEmpty()){
					((TextView) view.findViewById(R.id.tv_description)).setText(""+currentSingleCartItem.getSpecialinstruction().trim());	
				}else{
					((TextView) view.findViewById(R.id.tv_description)).setText("");
				}

                if(((TextView) view.findViewById(R.id.tv_description)).getText().length()==0)
                    ((TextView) view.findViewById(R.id.tv_description)).setVisibility(View.GONE);
                else
                    ((TextView) view.findViewById(R.id.tv_description)).setVisibility(View.VISIBLE);

				break;

			default:
				break;
			}
			return view;
		}
		
		
		/**
		 * Row order is options, then addons, then the special instruction. The "description"
		 * placeholder on option and addon rows is always overwritten in getView.
		 */
		private List<ListItemEntity> getListItemEntityfor(){
			List<ListItemEntity> listItemEntities=new ArrayList<CatalogueItemInfoFragment.ItemInfoAdapter.ListItemEntity>();
			
			for(Option option:item.getOption()){
				listItemEntities.add(new ListItemEntity(ItemInfoType.OPTIONS,option.getId(),option.getName(),"description",false,0.0f));
			}
			
			for(Addon addon:item.getAddon()){
				listItemEntities.add(new ListItemEntity(ItemInfoType.ADDONS,addon.getId(),addon.getName(),"description",false,0.0f));
			}
			listItemEntities.add(new ListItemEntity(ItemInfoType.SPECIAL_INSTRUCTION,"","Special Instructions","please enter special remarks",false,-1.0f));

			
			return listItemEntities;
		}
		

		/**
		 * parentAttributID is the group id used to find the group's choices in the catalogue item
		 * and in the cart line. It is empty for the special-instruction row.
		 */
		class ListItemEntity{
		ItemInfoType infoType;
		String parentAttributID="0";
		String name = "";
		String description = "";
		boolean isSelected = false;
		float total = 0.0f;

			public ListItemEntity(ItemInfoType infoType,
					String parentAttributID, String name, String description,
					boolean isSelected, float total) {
				super();
				this.infoType = infoType;
				this.parentAttributID = parentAttributID;

				String label=mActivity.mobAppSettingDataModel.getItemSIField();

				// the configured field name overrides the special instruction title
				if(label!=null&&!label.isEmpty()&&infoType==ItemInfoType.SPECIAL_INSTRUCTION)
					this.name=label;
				else
					this.name = name;
				this.description = description;
				this.isSelected = isSelected;
				this.total = total;
			}
			
			
		}

		/**
		 * Dispatches by row type. EXTRA_INFO falls to the default branch and does nothing.
		 */
		@Override
		public void onClick(View v) {
			ListItemEntity itemEntity=(ListItemEntity) v.getTag();
			
			switch (itemEntity.infoType) {
			case OPTIONS:
				showItemOptionsPopUp(itemEntity);
				break;
			case ADDONS:
				showItemAddonsPopUp(itemEntity);
				break;
			case SPECIAL_INSTRUCTION:
				showSpecialInstructionPopUp();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Row kinds for ItemInfoAdapter. getListItemEntityfor creates OPTIONS, ADDONS and
	 * SPECIAL_INSTRUCTION rows.
	 */
	enum ItemInfoType{
		OPTIONS,ADDONS,EXTRA_INFO,SPECIAL_INSTRUCTION;
		
	}
	
	
	/**
	 * Lists every choice of one option group and keeps tempItemOption as the working selection.
	 * That selection starts as the cart line's current choice for the group, or else the first
	 * choice.
	 */
	private class OptionAdapter extends BaseAdapter{
		List<ItemOption> optionsList;
		String currentAttributID;
		ItemOption tempItemOption;
		
		OptionAdapter(ItemInfoAdapter.ListItemEntity listItemEntity){
			
			Option option=null;
			// Finds the catalogue group by id, ignoring case.
			for(Option tempOption:currentItem.getOption()){
				if(tempOption.getId().equalsIgnoreCase(listItemEntity.parentAttributID)){
					option=tempOption;
					break;
				}
			}
			
			currentAttributID=option.getId();
			
			optionsList=new ArrayList<ItemOption>();
			for(AttributeOption attributeOption:option.getAttributeOption()){
				// Each ItemOption carries both the group's id and name and the choice's id, name
				// and price, so it can be stored in the cart line as is.
				ItemOption itemOption=new ItemOption(option.getId(),option.getName(),attributeOption.getId(),attributeOption.getName(),attributeOption.getPrice());
				optionsList.add(itemOption);
			}
			tempItemOption=currentSingleCartItem.getCurrentOptionforAttributeID(currentAttributID);
			// Falls back to the first choice when the cart line has none. For a group with no
			// choices, it stays null.
			if(tempItemOption==null&&!optionsList.isEmpty()){
				tempItemOption=optionsList.get(0);
			}
		}

		@Override
		public int getCount() {
			return optionsList.size();
		}

		@Override
		public ItemOption getItem(int position) {
			return optionsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=View.inflate(mActivity, R.layout.catalogue_new_option_list_single_item, null);
				TextView tv=((TextView)view.findViewById(R.id.tv_title));
				
				
				tv.setText(getItem(position).name);
				
				((TextView)view.findViewById(R.id.tv_price)).setText(CatalogController.getTotalWithCurrency(""+getItem(position).price));
				
			final	RadioButton radioButton=(RadioButton) view.findViewById(R.id.radioButton);	
				// The radio button is checked by comparing choice ids, ignoring case, so only the
				// row matching the working selection appears checked.
				if(tempItemOption.attribute_option_id.equalsIgnoreCase(""+getItem(position).attribute_option_id)){
					radioButton.setChecked(true);	
				}else{
					radioButton.setChecked(false);
				}
				
				
				// Tapping anywhere on the row selects it. notifyDataSetChanged rebuilds the rows,
				// so the previously checked radio button clears.
				view.findViewById(R.id.rl_option).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						radioButton.setChecked(true);
						tempItemOption=getItem(position);
						notifyDataSetChanged();
						
					}
				});
				
			return view;
		}
		
		private ItemOption getUpdatedOption(){
			return tempItemOption;
		}
		
		private String getAttributeID(){
			return currentAttributID;
		}
	}
	
	/**
	 * Lists the choices of one addon group. tempSingleCartItemAddons starts with the cart line's
	 * addons for this group, is edited by taps, and is only read back when OK is pressed.
	 */
	private class AddonsAdapter extends BaseAdapter{
		List<ItemAddon> itemAddons;
		List<ItemAddon> tempSingleCartItemAddons;
		String currentAttributeId;
		
		AddonsAdapter(ItemInfoAdapter.ListItemEntity listItemEntity){
			
			Addon currentAddon=null;
			for(Addon addon:currentItem.getAddon()){
				if(addon.getId().equalsIgnoreCase(listItemEntity.parentAttributID)){
					currentAddon=addon;
					break;
				}
			}
			
			currentAttributeId=currentAddon.getId();
			
			itemAddons=new ArrayList<ItemAddon>();
			
			tempSingleCartItemAddons=new ArrayList<ItemAddon>();
			
			for(AttributeOption addonOption:currentAddon.getAttributeOption()){
				ItemAddon itemAddon=new ItemAddon(currentAddon.getId(),currentAddon.getName(),addonOption.getId(),addonOption.getName(), addonOption.getPrice());
				itemAddons.add(itemAddon);
			}
			
			// The matching entries are gathered into a new list, so adding or removing here does
			// not change the cart line's own list until the commit.
			for(ItemAddon addOnItem:currentSingleCartItem.getAddons()){
				if(addOnItem.attribute_id.equalsIgnoreCase(currentAttributeId)){
					tempSingleCartItemAddons.add(addOnItem);
				}
			}
			
		}

		@Override
		public int getCount() {
			return itemAddons.size();
		}

		@Override
		public ItemAddon getItem(int position) {
			return itemAddons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
		   final View view=View.inflate(mActivity, R.layout.catalogue_new_addon_list_single_item, null);
			((TextView)view.findViewById(R.id.tv_title)).setText(getItem(position).name);
			((TextView)view.findViewById(R.id.tv_price)).setText(CatalogController.getTotalWithCurrency(""+getItem(position).price));
			view.findViewById(R.id.rl_addon).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggle first, then read the new state: checked adds the choice, unchecked
					// removes it by choice id.
					final CheckBox checkBox=(CheckBox) view.findViewById(R.id.checkBox);
					
					checkBox.toggle();
					if(checkBox.isChecked())
						addAddonToTempAddonsList(getItem(position));
					else
						removeAddonFromTempAddonsList(getItem(position).attribute_option_id);
					// Rebuilding the rows re-derives every checkbox from the working list.
					notifyDataSetChanged();
				}
			});
			
			// A row's checkbox is checked only when the working list holds its choice id.
			// Otherwise it keeps the layout's initial state.
			for(ItemAddon addon:tempSingleCartItemAddons){
				if(addon.attribute_option_id.equalsIgnoreCase(getItem(position).attribute_option_id)){
					((CheckBox) view.findViewById(R.id.checkBox)).setChecked(true);
					break;
				}
			}
			
			updateUiForCustomizedItem();
			return view;
		}
		
		/**
		 * Removes every entry with this choice id, not just the first one.
		 */
		private void removeAddonFromTempAddonsList(String attribute_option_id){
			Iterator<ItemAddon> iterator=tempSingleCartItemAddons.iterator();
			while (iterator.hasNext()) {
				ItemAddon itemAddon = iterator.next();
				if(itemAddon.attribute_option_id.equalsIgnoreCase(attribute_option_id)){
					iterator.remove();
				}
			}
		}
		
		/**
		 * Any existing entry with the same choice id is removed before appending, so the working
		 * list holds at most one entry per choice id.
		 */
		private void addAddonToTempAddonsList(ItemAddon itemAddon){
			Iterator<ItemAddon> iterator=tempSingleCartItemAddons.iterator();
			while (iterator.hasNext()) {
				ItemAddon tempitemAddon = iterator.next();
				if(tempitemAddon.attribute_option_id.equalsIgnoreCase(itemAddon.attribute_option_id)){
					iterator.remove();
				}
			}
			tempSingleCartItemAddons.add(itemAddon);
		}
		
		private List<ItemAddon> getUpdatedAddonsList(){
			return tempSingleCartItemAddons;
		}
		private String getAttributeID(){
			return currentAttributeId;
		}
	}
	
	/**
	 * Builds a fresh cart line from the item: quantity 1, plus the item's id, name, catalogue id,
	 * discount and base price. No options, addons or instruction are set.
	 */
	private SingleCartItem getCartItemWithoutAttributes(Item item){
		 SingleCartItem cartItem=new SingleCartItem();
		 
		 cartItem.setQuantity(1);
		 cartItem.setItem_id(item.getId());
		 cartItem.setItemName(item.getName());
		 cartItem.setCatalog_id(item.getCatalogsItem().getCatalogId());
		 cartItem.setDiscountPercent(item.getDiscount());
		 cartItem.setItemPrice(item.getPrice());
		 return cartItem;
	}
	
	/**
	 * Both prices come from the cart line. The button text is singular only for quantity 1; for
	 * example, quantity 3 in edit mode reads "Update 3 Items".
	 */
	private void updateUiForCustomizedItem(){
		tvPrice.setText(""+CatalogController.getTotalWithCurrency(""+currentSingleCartItem.getTotalDiscountedPrice()));
		((TextView) rootLayout.findViewById(R.id.tv_original_price)).setText(CatalogController.getTotalWithCurrency(""+currentSingleCartItem.getTotalOriginalPrice()));

		int quantity=currentSingleCartItem.getQuantity();
		if(quantity==1){

			if(isFromEdit){
				((Button)rootLayout.findViewById(R.id.bt_add_to_cart)).setText("Update "+1 +" Item");	
			}else{
				((Button)rootLayout.findViewById(R.id.bt_add_to_cart)).setText("Add "+1 +" Item");	
			}
		}else{
			if(isFromEdit){
				((Button)rootLayout.findViewById(R.id.bt_add_to_cart)).setText("Update "+quantity +" Items");
			}else{
				((Button)rootLayout.findViewById(R.id.bt_add_to_cart)).setText("Add "+quantity +" Items");
			}
		}
	}

	@Override
	public void onClick(View v) {

	  switch (v.getId()) {
	  case R.id.im_plus:

			currentSingleCartItem.setQuantity(currentSingleCartItem.getQuantity()+1);
			updateUiForCustomizedItem();	

		  break;
	  case R.id.im_minus:

			int quantity=currentSingleCartItem.getQuantity();
			// Minus does nothing at quantity 1, so this screen never takes the quantity below 1.
			if(quantity>1){
			currentSingleCartItem.setQuantity(currentSingleCartItem.getQuantity()-1);
			updateUiForCustomizedItem();	
			}		

		  break;
	  case R.id.rl_description:
		  showDescriptionPopUp(currentItem.getDescription());
		  break;
	  case R.id.bt_cancel:
		  // Cancel leaves the screen without touching the cart.
		  CatalogController.onBackPressed();

		  break;
	  case R.id.bt_add_to_cart:
          // Adding is allowed only when the count of chosen options equals the count of option
          // groups. For example, with Size and Crust groups and only Size chosen, the counts are 1
          // and 2, so the dialog below lists Crust.
          if(currentSingleCartItem.getOptions().size()==currentItem.getOption().size()){
                quantity=currentSingleCartItem.getQuantity();
                String positiveToast="";
                if(isFromEdit){
                    positiveToast=positiveToast+"Update "+quantity;
                }else{
                    positiveToast=positiveToast+"Add "+quantity;	
                } 
                // The singular "item" is used only for a quantity of 1.
                if(quantity>1){
                    positiveToast=positiveToast+" items";
                }else{
                    positiveToast=positiveToast+" item";
                }
                Toast.makeText(mActivity,positiveToast, Toast.LENGTH_LONG).show();

                // The cart line is handed to the cart, and then the screen closes.
                SnapCart.getInstance(mActivity).addCustomizedItem(currentSingleCartItem);
                CatalogController.onBackPressed();

            }else{
                // Builds the message by listing each option group that has no chosen option with a
                // matching group id, one per line.
                String negativeToast="Please select atleast one option from each of the following : \n";

                for(Option temp: currentItem.getOption()){
                    boolean isFound=false;
                    for(ItemOption itemOption: currentSingleCartItem.getOptions()){
                        if(itemOption.attribute_id.equalsIgnoreCase(temp.getId())){
                            isFound=true;
                            break;
                        }
                    }
                    if(!isFound){
                        negativeToast=negativeToast+temp.getName()+"\n";
                    }

                }
                Utility.showDialog(mActivity, ""+ AppConstants.APP_NAME, negativeToast);
            }
		  
		  break;

	  default:
		  break;
	  }	
		
	}

	
	
	
	/**
	 * Saves the edit flag, both objects as JSON and the tab data. onCreate reads them back under
	 * the same keys.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Gson gson=new Gson();

		outState.putBoolean("isFromEdit", isFromEdit);
		
		outState.putString("currentSingleCartItem",gson.toJson(currentSingleCartItem, SingleCartItem.class));
		outState.putString("currentItem",gson.toJson(currentItem, Item.class));
		
		outState.putParcelable("HOME_TAB_DATA", homeTabData);
	
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * For each option group without a chosen option, selects the group's first choice. Groups with
	 * no choices are skipped, so their count stays missing in the add-to-cart check.
	 */
	private void applyDefaultOptionsIfNoOptionSelectedIfFlagIsOn(){
		for(Option option: currentItem.getOption()){
			if(currentSingleCartItem.getCurrentOptionforAttributeID(option.getId())==null){
				if(!option.getAttributeOption().isEmpty()){
					AttributeOption attributeOption=option.getAttributeOption().get(0);
					currentSingleCartItem.updateOptionList(option.getId(),new ItemOption(option.getId(), option.getName(), attributeOption.getId(), attributeOption.getName(), attributeOption.getPrice()));
				}
			}
		}
	}

    /**
     * Tints the top bar controls and price texts from the theme's colour strings. Color.parseColor
     * throws IllegalArgumentException if a string is not a valid colour.
     */
    private void applyTopbarTheming() {
        ((ImageView) rootLayout.findViewById(R.id.heart)).setColorFilter(android.graphics.Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((ImageView) rootLayout.findViewById(R.id.im_plus)).setColorFilter(android.graphics.Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((ImageView) rootLayout.findViewById(R.id.im_minus)).setColorFilter(android.graphics.Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        rootLayout.findViewById(R.id.seperator1).setBackgroundColor(android.graphics.Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color) );
        rootLayout.findViewById(R.id.ll_iteminfo_topbar).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));
        ((TextView) rootLayout.findViewById(R.id.tv_price)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_original_price)).setTextColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
    }
}
