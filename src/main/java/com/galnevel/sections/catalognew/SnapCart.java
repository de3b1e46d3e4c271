/*
 * Keeps one process-wide shopping cart for the catalog: the item list plus the order type,
 * location and shipping address that go with it. Each change goes through notifyObservers, which
 * first writes the whole cart as JSON to the "SNAP_CART" preferences under "cart_" plus the
 * current app tab id, and then runs every registered CartObserver on the UI thread. When
 * getInstance first builds the cart, it reads that saved JSON back. Adding an item merges it into
 * an equal line when one exists, and adds and removals send Segment track events.
 */
package com.galnevel.sections.catalognew;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.sections.catalognew.entity.cataloghelper.CartObserver;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemAddon;
import com.galnevel.sections.catalognew.entity.cataloghelper.ItemOption;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SnapCart
{

  /**
   * Shared singleton. It is transient and static, so it never goes into the JSON, and the static
   * methods that null it force the next getInstance to rebuild.
   */
  private transient static SnapCart                     snapCart         = null;

  private String                          shipping_address_id = "";
  private String                          apptab_id           = "";
  private String                          fan_id              = "";
  private String                          language            = "";
  private String                          location_id         = "";
  private String                          location_name       = "";
  private String                          mobapp_id           = "";
  private String                          ordertype           = "";
  private String                          platform            = "2";
  private String                          source              = "android";
  /**
   * Only the non-transient, non-static fields are serialized into the saved JSON.
   */
  private List<SingleCartItem>            cartItemsList;

  private transient List<CartObserver>    CartObserverList = null;

  private transient HolderActivity      mActivity                 = null;
  
  private static Gson gson = new Gson();

   
  private SnapCart(HolderActivity context)
  {
    mActivity = context;
  }

  /**
   * The first call builds the cart and keeps the given activity for saving and UI-thread
   * callbacks. Later calls ignore their argument and return the same object until something nulls
   * snapCart. Of the saved JSON, only order type, shipping address, location and items are copied
   * over. The fan id, language, app id and tab id always come fresh from prefs, locale and
   * controller.
   */
  static synchronized SnapCart getInstance(HolderActivity context)
  {
    if (snapCart == null) {
      snapCart = new SnapCart(context);
      snapCart.CartObserverList = new ArrayList<CartObserver>();
      snapCart.cartItemsList = new ArrayList<SingleCartItem>();
      snapCart.setFan_id(context.getSharedPreferences(AppConstants.APP_PREFS, 0).getString("PREFS_FAN_ID", ""));
      snapCart.setLanguage(Locale.getDefault().getLanguage().toString());
      snapCart.setMobapp_id(AppConstants.APP_ID);
      snapCart.apptab_id = CatalogController.getCurrentAppTabId();
   
      SnapCart tempCart = fetchSavedCart(context);
      
      if(tempCart!=null){
    	  snapCart.ordertype=tempCart.getOrdertype();
    	  snapCart.shipping_address_id=tempCart.getShipping_address_id();
    	  snapCart.location_id=tempCart.getLocation_id();
    	  snapCart.location_name=tempCart.getLocation_name();
    	  snapCart.cartItemsList=tempCart.getCartItemsList();
      }
    }
    
    return snapCart;
  }

  void registerCartObserver(CartObserver cartObserver)
  {
    CartObserverList.add(cartObserver);
  }

  void removeCartObserver(CartObserver cartObserver)
  {
    CartObserverList.remove(cartObserver);
  }

  /**
   * Saving comes before the UI post. A change is on disk even when no observer is registered, and
   * observers see the updated list when they run.
   */
  public void notifyObservers()
  {
    

    saveCart();
    mActivity.runOnUiThread(new Runnable() {

      @Override
      public void run()
      {
        for (CartObserver observer : CartObserverList) {
          observer.onCartChanged();
        }

      }
    });

  }

  public String getShipping_address_id()
  {
    return shipping_address_id;
  }

  public void setShipping_address_id(String shipping_address_id)
  {
    this.shipping_address_id = shipping_address_id;
  }

  public String getApptab_id()
  {
    return apptab_id;
  }

  public void setApptab_id(String apptab_id)
  {
    this.apptab_id = apptab_id;
  }

  public String getFan_id()
  {
    return fan_id;
  }

  public void setFan_id(String fan_id)
  {
    this.fan_id = fan_id;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public String getLocation_id()
  {
    return location_id;
  }

  public void setLocation_id(String location_id)
  {
    this.location_id = location_id;
  }

  public String getMobapp_id()
  {
    return mobapp_id;
  }

  public void setMobapp_id(String mobapp_id)
  {
    this.mobapp_id = mobapp_id;
  }

  public String getOrdertype()
  {
    return ordertype;
  }

  /**
   * Stores the type as a numeric string: PICKUP "1", DELIVERY "2", DINE_IN "3". Any other value
   * leaves the current type unchanged.
   */
  public void setOrdertype(CatalogController.OptionType optionType)
  {
    switch (optionType) {
      case DELIVERY:
        this.ordertype = "2";
        break;

      case DINE_IN:
        this.ordertype = "3";
        break;

      case PICKUP:
        this.ordertype = "1";
        break;

      default:
        break;
    }
  }

  public String getPlatform()
  {
    return platform;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String getSource()
  {
    return source;
  }

  public void setSource(String source)
  {
    this.source = source;
  }

  public List<SingleCartItem> getCartItemsList()
  {
    return cartItemsList;
  }

  public void setCartItemsList(List<SingleCartItem> cartItemsList)
  {
    this.cartItemsList = cartItemsList;
  }

  /**
   * Merges into a line that getItemFromCart finds equal by adding quantities; for example, 2 in
   * cart plus 3 new gives 5. Otherwise appends. The analytics event reports the added quantity
   * (3), not the merged total.
   */
  public void addNewCartItem(SingleCartItem newCartItem)
  {

    SingleCartItem itemInCart = getItemFromCart(newCartItem);
    if (itemInCart == null) {
      cartItemsList.add(newCartItem);
    }
    else {
      itemInCart.setQuantity(itemInCart.getQuantity() + newCartItem.getQuantity());
    }

    notifyObservers();
    
    Map<String, String> extraData = new HashMap<String, String>();
    extraData.put("name", "" + newCartItem.getItemName());
    extraData.put("location_id", "" + CatalogController.getCurrentSelectedLocationDataModel().getId());
    extraData.put("id", "" + newCartItem.getItem_id());
    extraData.put("sku", "" + newCartItem.getItem_id());
    extraData.put("quantity", "" + newCartItem.getQuantity());
    extraData.put("price", "" + newCartItem.getTotalDiscountedPrice());
    extraData.put("catalog_id", "" + newCartItem.getCatalog_id());
    extraData.put("category", "" +CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
    
    SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Added Product" , extraData);
  }
  
  /**
   * Drops every line whose SciID matches, ignoring case, before re-adding. An edited line
   * therefore replaces its old version instead of stacking on it. Observers are notified both
   * inside addNewCartItem and again here.
   */
  public void addCustomizedItem(SingleCartItem newCartItem)
  {

    Iterator<SingleCartItem> iterator = cartItemsList.iterator();
    while (iterator.hasNext()) {
      SingleCartItem cartItem = iterator.next();
      if (cartItem.getSciID().equalsIgnoreCase(newCartItem.getSciID())) {
        iterator.remove();
      }
    }
    addNewCartItem(newCartItem);

    notifyObservers();
  }

  /**
   * Only removes from the list. It neither saves nor notifies, so callers must call
   * notifyObservers to persist the change.
   */
  public void removeItemFromCart(final SingleCartItem newCartItem)
  {
    cartItemsList.remove(newCartItem);

    
  }

  /**
   * Takes one unit off the first line whose item id matches, ignoring case, and drops the line
   * once its quantity reaches 0. The removal inside the for-each loop is followed at once by a
   * return, so the loop never goes on after it. The method saves and notifies even when nothing
   * matched, and returns false in that case.
   */
  public boolean removeOneItem(String itemId) {

    for (SingleCartItem item : cartItemsList) {
      if (item.getItem_id().equalsIgnoreCase(itemId)) {
        item.setQuantity(item.getQuantity() - 1);

        if (item.getQuantity() <= 0) {
          removeItemFromCart(item);
        }
        notifyObservers();
        
        Map<String, String> extraData = new HashMap<String, String>();
        extraData.put("name", "" + item.getItemName());
        extraData.put("location_id", "" + CatalogController.getCurrentSelectedLocationDataModel().getId());
        extraData.put("id", "" + item.getItem_id());
        extraData.put("sku", "" + item.getItem_id());
        extraData.put("quantity", "" + item.getQuantity());
        extraData.put("price", "" + item.getTotalDiscountedPrice());
        extraData.put("catalog_id", "" + item.getCatalog_id());
        extraData.put("category", "" +CatalogController.getCurrentListOfItemToBeDisplayedInMenu().getCatalog().getName());
        
        SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Removed Product" , extraData);
        return true;
      }
    }

    notifyObservers();
    return false;
  }

  public void removeCartItem(SingleCartItem cartItem)
  {
    cartItemsList.remove(cartItem);

    notifyObservers();
  }

  /**
   * Returns the first line that has the same item id, the same addon and option counts, matching
   * option ids and the same special instructions, ignoring case. Returns null when there is none.
   */
  private SingleCartItem getItemFromCart(SingleCartItem newCartItem)
  {
    for (SingleCartItem tempCartItem : cartItemsList) {

      if (tempCartItem.getItem_id().equalsIgnoreCase(newCartItem.getItem_id())
              && (tempCartItem.getAddons().size() == newCartItem.getAddons().size())
              && (tempCartItem.getOptions().size() == newCartItem.getOptions().size())) {

        boolean isAllAddonsFound = false;
        int foundAddonCounts = 0;
        // Counts every matching pair with no break. For example, old {A,B} against new {B,A} gives
        // 2, which equals the new size, so the addons match.
        for (ItemAddon oldAddon : tempCartItem.getAddons()) {
          for (ItemAddon newItemAddon : newCartItem.getAddons()) {
            if (newItemAddon.attribute_option_id.equalsIgnoreCase(oldAddon.attribute_option_id)) {
              foundAddonCounts++;
            }
          }
        }

        if (foundAddonCounts == newCartItem.getAddons().size()) {
          isAllAddonsFound = true;
        }

        boolean isAllOptionsFound = false;
        int foundOptionsCounts = 0;
        // Here the inner loop breaks after the first hit, so each old option adds at most 1 to the
        // count.
        for (ItemOption oldOption : tempCartItem.getOptions()) {
          for (ItemOption newItemOption : newCartItem.getOptions()) {
            if (newItemOption.attribute_option_id.equalsIgnoreCase(oldOption.attribute_option_id)) {
              foundOptionsCounts++;
              break;
            }
          }
        }

        if (foundOptionsCounts == newCartItem.getOptions().size()) {
          isAllOptionsFound = true;
        }

        boolean isSpecialInstructionMatched = false;
        if (tempCartItem.getSpecial_instructions().equalsIgnoreCase(newCartItem.getSpecial_instructions())) {
          isSpecialInstructionMatched = true;
        }

        if (isAllAddonsFound && isAllOptionsFound && isSpecialInstructionMatched) {
          return tempCartItem;
        }

        System.out.println("isAllAddonsFound " + isAllAddonsFound);
        System.out.println("isAllOptionsFound " + isAllOptionsFound);
        System.out.println("isSpecialInstructionMatched " + isSpecialInstructionMatched);

      }
    }
    System.out.println("item id not found");
    return null;
  }

public boolean isItemInCartOfThisID(String itemId) {
	 
	  boolean found = false;
	for (SingleCartItem cartItem : cartItemsList) {
		if (cartItem.getItem_id().equalsIgnoreCase(itemId)) {
			found = true;
			break;
		}
	}
	return found;
}

  /**
   * Sums each line's discounted total as a float. An empty cart gives 0.
   */
  public float getCartTotal()
  {
    float cartTotal = 0;

    for (SingleCartItem cartItem : cartItemsList) {
      cartTotal += cartItem.getTotalDiscountedPrice();
    }
    
    return cartTotal;
  }
  
  /**
   * Counts units, not lines: a line of 2 plus a line of 3 gives 5.
   */
  public int getItemCounts()
  {
    int count = 0;

    for (SingleCartItem cartItem : cartItemsList) {
      count += cartItem.getQuantity();
    }
    
    return count;
  }

  /**
   * Keeps the current observers, calling getInstance first so there is a list to take. It then
   * deletes the saved cart for the current tab before rebuilding. That order matters: getInstance
   * would otherwise restore the old items. The new empty cart is saved, the observers are moved
   * onto it, and they are notified.
   */
  public static void createNewAppTabCart(HolderActivity context)
  {   		
    List<CartObserver> tempObserver = getInstance(context).CartObserverList;

    snapCart = null;
    SharedPreferences prefs = context.getSharedPreferences("SNAP_CART", 0);
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove("cart_" + CatalogController.getCurrentAppTabId()).commit();

    SnapCart.getInstance(context).saveCart();
    for (CartObserver cartObserver : tempObserver) {
      SnapCart.getInstance(context).registerCartObserver(cartObserver);
    }
    SnapCart.getInstance(context).notifyObservers();
  }

  /**
   * Wipes the saved carts of all tabs. The old instance's observers are not carried over.
   */
  public static void clearAllCarts(Context context)
  {
    snapCart = null;
    SharedPreferences prefs = context.getSharedPreferences("SNAP_CART", 0);
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear().commit();
  }

  public boolean isEmpty()
  {
    return cartItemsList.isEmpty();
  }

  /**
   * Uses commit, which writes synchronously on the calling thread. The key depends on the tab that
   * is current at save time.
   */
  public void saveCart()
  {
    String cartString =gson.toJson(this);
    SharedPreferences prefs = mActivity.getSharedPreferences("SNAP_CART", 0);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("cart_" + CatalogController.getCurrentAppTabId(), cartString).commit();
  }

  /**
   * Returns null when no cart has been saved under the current tab's key.
   */
  private static SnapCart fetchSavedCart(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences("SNAP_CART", 0);
    String cartString = prefs.getString("cart_" + CatalogController.getCurrentAppTabId(), null);

    if (cartString != null) {
      return gson.fromJson(cartString, SnapCart.class);
    }
    else {
      return null;
    }
  }
  
  /**
   * Afterwards both lists are null, so any further call on this instance throws
   * NullPointerException. The next getInstance builds a new cart and restores it from the saved
   * JSON.
   */
  public void releaseCartResources()
  {
    CartObserverList.clear();
    CartObserverList = null;
    cartItemsList.clear();
    cartItemsList = null;
    snapCart = null;
  }

  /**
   * Reverses the codes from setOrdertype into display names. An unset or unknown code gives "".
   */
  public  String getOrderTypeString(){
		
		return ordertype.equalsIgnoreCase("2")?"Delivery":ordertype.equalsIgnoreCase("3")?"DineIn":ordertype.equalsIgnoreCase("1")?"Pickup":"";
	}
	
	/**
	 * True only when a type is stored and the catalog currently has that type enabled. An empty
	 * order type gives false.
	 */
	public boolean isCurrentOptionAvailableInCatalog(){
		if(
				(ordertype.equalsIgnoreCase("2") && CatalogController.isDeliveryEnabled() )
				||
				(ordertype.equalsIgnoreCase("3") && CatalogController.isDineInEnabled() )
				||
				(ordertype.equalsIgnoreCase("1") && CatalogController.isPickupEnabled() )
			)
			return true;
		else
			return false;
				
	}

	public String getLocation_name() {
		return location_name;
	}

	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}

	
  

}
