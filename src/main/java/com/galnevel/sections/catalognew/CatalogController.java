/*
 * Keeps the state of a catalog ordering flow in static fields: locations that have a catalog for
 * the current tab, the chosen order type and location, the downloaded menu tree, a filtered view
 * of it and the user's favourite item ids. Setup runs getSuitableFragment, then getLocOpType, then
 * initBaseCatalogData, which loads locations from the database and works out which order types are
 * enabled. Next, initLocationListBasedOnOptionSelected narrows the locations and
 * initCatalogBasedOnLocationID starts a background catalog download.
 * updateControllerAfterChangedMenu installs a new tree, and MenuDataObserver views are told of
 * each change on the UI thread. Every other method needs initBaseCatalogData to have run first,
 * because it creates the lists, maps, formatter and activity reference they use.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogDataModel;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LocationMessage;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.catalognew.entity.Catalog;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.L1Menu;
import com.galnevel.sections.catalognew.entity.L2Menu;
import com.galnevel.sections.catalognew.entity.cataloghelper.BackgroundCatalogDownloadTaskNew;
import com.galnevel.sections.catalognew.entity.cataloghelper.FavouriteItemObserver;
import com.galnevel.sections.catalognew.entity.cataloghelper.MenuUpdateParams;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class CatalogController {

	public static final String CURRENT_CATALOG_PREF_FILE = "CATALOG_DATA";

	/**
	 * L1 list that views read through getRootCatalog. After updateControllerAfterChangedMenu or a
	 * DEFAULT update it is the same list object as the full tree; after a search or tag filter it
	 * is a newly built list of copies.
	 */
	private static List<L1Menu> mFilteredRootCatalog;
	/**
	 * Full menu tree for the selected location, set only by updateControllerAfterChangedMenu.
	 * Filtering reads it but builds new L1 and L2 objects, so the lists of this tree are not
	 * changed by a filter.
	 */
	private static List<L1Menu> mRootCatalogForCurrentLocationAndCurrentOptionType = null;
	/**
	 * The single L1Menu whose sections and items the menu views render. It is replaced by a
	 * MENU_ITEMS selection, by the favourites view or by the first filtered result, and
	 * initCatalogBasedOnLocationID empties its lists in place.
	 */
	private static L1Menu mCurrentListOfItemToBeDisplayedInMenu = null;
	/**
	 * Catalog id of the selected location for the current tab; favourites are stored and read in
	 * the database under this id.
	 */
	private static String catalog_id;

	/**
	 * Null until initLocationListBasedOnOptionSelected runs. Several analytics calls use
	 * toString() on it, so an order type must be chosen before a location is selected or
	 * favourites change.
	 */
	private static OptionType mCurrentSelectedOptionType = null;

	/**
	 * Each order type matches one "1"/"0" flag on a location's property model: is_delivery,
	 * is_dine_in or is_pickup.
	 */
	public enum OptionType {
		DELIVERY, DINE_IN, PICKUP
	};

	/**
	 * Returns null until the first call to initLocationListBasedOnOptionSelected.
	 */
	public static List<LocationDataModel> getLocationListForCurrentOptionType() {
		return mLocationListForCurrentOptionType;
	}

	/**
	 * Creates an empty list on first use so callers never get null; otherwise it may return the
	 * very list held as the full tree.
	 */
	public static List<L1Menu> getRootCatalog() {
		if (mFilteredRootCatalog == null) {
			mFilteredRootCatalog = new ArrayList<L1Menu>();
		}
		return mFilteredRootCatalog;
	}

	/**
	 * Records the order type here and in the cart, then rebuilds the location list. A location is
	 * kept when one of its catalogs belongs to the current tab and its flag for that type is "1".
	 * Example: a location with catalogs for tabs "3" and "7", current tab "7" and is_pickup "1" is
	 * kept once for PICKUP. The argument must not be null, since a switch on a null enum throws.
	 */
	public static void initLocationListBasedOnOptionSelected(
			OptionType currentSelectedOptionType) {
		mCurrentSelectedOptionType = currentSelectedOptionType;
		SnapCart.getInstance(holderActivity).setOrdertype(
				mCurrentSelectedOptionType);

		// A fresh list on each call, so anyone still holding the previous list keeps the old
		// result.
		mLocationListForCurrentOptionType = new ArrayList<>();

		System.out.println("onOptionChange start "
				+ System.currentTimeMillis());

		switch (currentSelectedOptionType) {
		case DELIVERY:
			// The inner break stops at the first matching catalog, so a location with several
			// catalogs for the same tab is added only once.
			for (LocationDataModel locationDataModel : mLocationListHavingCatalog) {

				for (CatalogDataModel catalogDataModel : locationDataModel
						.getCatalogDataModels()) {
					if (catalogDataModel.getApptab_id().equalsIgnoreCase(
							getCurrentAppTabId())
							&& locationDataModel
									.getLocationPropertyDataModel()
									.getIs_delivery().equalsIgnoreCase("1")) {
						mLocationListForCurrentOptionType
								.add(locationDataModel);
						break;
					}
				}
			}

			SegmentAnalytics.getInstance(holderActivity).sendTrackEventData(
					"DELIVERY", null);

			// Delivery leaves here, so the order type stays DELIVERY rather than reaching the
			// reset at the end.
			return;

		case DINE_IN:

			for (LocationDataModel locationDataModel : mLocationListHavingCatalog) {

				for (CatalogDataModel catalogDataModel : locationDataModel
						.getCatalogDataModels()) {

					if (catalogDataModel.getApptab_id().equalsIgnoreCase(
							getCurrentAppTabId())
							&& locationDataModel
									.getLocationPropertyDataModel()
									.getIs_dine_in().equalsIgnoreCase("1")) {
						mLocationListForCurrentOptionType
								.add(locationDataModel);
						break;
					}
				}
			}

			SegmentAnalytics.getInstance(holderActivity).sendTrackEventData(
					"DINEIN", null);

			break;

		case PICKUP:

			for (LocationDataModel locationDataModel : mLocationListHavingCatalog) {
				for (CatalogDataModel catalogDataModel : locationDataModel
						.getCatalogDataModels()) {

					if (catalogDataModel.getApptab_id().equalsIgnoreCase(
							getCurrentAppTabId())
							&& locationDataModel
									.getLocationPropertyDataModel()
									.getIs_pickup().equalsIgnoreCase("1")) {
						mLocationListForCurrentOptionType
								.add(locationDataModel);
						break;
					}
				}
			}

			SegmentAnalytics.getInstance(holderActivity).sendTrackEventData(
					"PICKUP", null);

			return;
		default:
			break;
		}

		// Delivery and pickup return above; everything else ends up as dine-in
		mCurrentSelectedOptionType = OptionType.DINE_IN;
	}

	/**
	 * Parses every stored location JSON array for one fixed tab key into a single list and keeps
	 * only locations with at least one catalog. The three enabled flags are computed over all
	 * parsed locations, including those without a catalog. Each flag can only go from false to
	 * true: once one location has is_delivery "1", later locations with "0" leave it true.
	 */
	private static ArrayList<LocationDataModel> getAllLocationsWithCatalog() {
		// Reset so that a repeated init does not carry over flags from a previous load.
		isDeliveryEnabled = false;
		isPickupEnabled = false;
		isDineInEnabled = false;

		ArrayList<String> data = new ArrayList<String>();
		ArrayList<LocationDataModel> tempList = new ArrayList<LocationDataModel>();
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();

		data = bdPro.getSectionsTableManager().getTabLocationData("19");

		ArrayList<LocationDataModel> locationList = new ArrayList<LocationDataModel>();

		for (int i = 0; i < data.size(); i++) {
			try {
				// Each stored string must be a JSON array. A parse or mapping failure is logged
				// and that entry skipped, so the other entries are still loaded.
				JSONArray jsonArray = new JSONArray(data.get(i));
				// The returned list is kept as the accumulator for the next stored string.
				tempList = JSONParsingData.getInstance().setLocationData(
						jsonArray, tempList);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// getCatalogDataModels may be null here, so it is checked before its size is read.
		for (LocationDataModel tempDataModel : tempList) {
			if (tempDataModel.getCatalogDataModels() != null
					&& tempDataModel.getCatalogDataModels().size() > 0) {
				locationList.add(tempDataModel);
			}
			if (!isDeliveryEnabled)
				isDeliveryEnabled = tempDataModel.getLocationPropertyDataModel()
						.getIs_delivery().equalsIgnoreCase("1");

			if (!isPickupEnabled)
				isPickupEnabled = tempDataModel.getLocationPropertyDataModel()
						.getIs_pickup().equalsIgnoreCase("1");
			
			if (!isDineInEnabled)
				isDineInEnabled = tempDataModel.getLocationPropertyDataModel()
						.getIs_dine_in().equalsIgnoreCase("1");

		}
		return locationList;
	}
	/**
	 * Set only by getAllLocationsWithCatalog; getLocOpType counts them to decide which first
	 * screen to show.
	 */
	private static boolean isDeliveryEnabled = false;
	private static boolean isDineInEnabled = false;
	private static boolean isPickupEnabled = false;

	public static boolean isDeliveryEnabled() {
		return isDeliveryEnabled;
	}

	public static boolean isDineInEnabled() {
		return isDineInEnabled;
	}

	public static boolean isPickupEnabled() {
		return isPickupEnabled;
	}


	/**
	 * Joins the prefix, catalog id and tab id with underscores: ("12", "7") gives "CATALOG_12_7".
	 * A null argument becomes the text "null" through string concatenation.
	 */
	public static String getCatalogKey(String catalog_id, String apptab_id) {
		String CATALOG_PREFIX = "CATALOG_";
		return CATALOG_PREFIX + catalog_id + "_" + apptab_id;
	}

	/**
	 * Activity used for UI-thread posting, fragment transactions, preferences and settings. Set
	 * only in initBaseCatalogData and held statically until that runs again.
	 */
	private static HolderActivity holderActivity;
	private static HomeTabData homeTabData;
	private static List<LocationDataModel> mLocationListForCurrentOptionType = null;
	/**
	 * All locations that have at least one catalog. It is the source for order-type filtering and
	 * for selecting a location by id.
	 */
	private static List<LocationDataModel> mLocationListHavingCatalog;


	/**
	 * Tags seen in the loaded trees. createItemMap only adds to the set, so it is emptied only by
	 * initBaseCatalogData.
	 */
	public static Set<String> getCurrentTagSet() {
		return currentTagSet;
	}

	/**
	 * Resets the controller for one tab. It stores the activity and tab, makes empty containers,
	 * reloads locations with their enabled flags, derives the single-location and no-location
	 * flags and sets the cart's tab id. The observer lists are replaced too, so observers
	 * registered before this call stop receiving updates.
	 */
	public static void initBaseCatalogData(HolderActivity newHolderActivity, HomeTabData currentHomeTabData) {
		holderActivity = newHolderActivity;
		homeTabData = currentHomeTabData;

		mLocationListHavingCatalog = new ArrayList<LocationDataModel>();
		mRootCatalogForCurrentLocationAndCurrentOptionType = new ArrayList<L1Menu>();
		// Empty placeholder so menu views see a non-null L1Menu before any catalog is loaded.
		mCurrentListOfItemToBeDisplayedInMenu = new L1Menu();

		mLocationListHavingCatalog.addAll(getAllLocationsWithCatalog());
		currentItemMap = new HashMap<String, Item>();
		currentTagSet = new HashSet<String>();
		// Example: exactly one location with a catalog sets isSingleLocation; none sets
		// isNOLocationsWithCatalog; two or more leaves both false.
		isSingleLocation = (mLocationListHavingCatalog.size() == 1);
		isNOLocationsWithCatalog = (mLocationListHavingCatalog.size() == 0);
		
		SnapCart.getInstance(holderActivity).setApptab_id(
				homeTabData.get_id() + "");
		// Favourites stay empty until initCatalogBasedOnLocationID reads them for the chosen
		// catalog.
		favoriteItems = new ArrayList<>();
		currentFilterParams = new MenuUpdateParams();
		menuDataObservers = new ArrayList<>();
		favouriteItemsObserver = new ArrayList<>();
		
		// Two fixed decimals with at least one integer digit: 7 becomes "7.00" and 0.5 becomes
		// "0.50".
		df = new DecimalFormat("#0.00");
	}

	public static OptionType getCurrentSelectedOptionType() {
		return mCurrentSelectedOptionType;
	}

	/**
	 * Needs initBaseCatalogData first, because homeTabData is null before it runs.
	 */
	public static String getCurrentAppTabId() {
		return homeTabData.get_id();
	}

	public static L1Menu getCurrentListOfItemToBeDisplayedInMenu() {
		return mCurrentListOfItemToBeDisplayedInMenu;
	}

	public static LocationDataModel getCurrentSelectedLocationDataModel() {
		return mCurrentSelectedLocationDataModel;
	}

	private static LocationDataModel mCurrentSelectedLocationDataModel = null;

	/**
	 * True while a menu change is pending. It is set when a download or worker-thread filter
	 * starts and cleared only after observers have been notified on the UI thread.
	 */
	private static boolean MenuDataChangedRequested = false;

	public static boolean isMenuDataChangedRequested() {
		return MenuDataChangedRequested;
	}

	/**
	 * Posts the notification to the UI thread. The display menu field is read when the Runnable
	 * runs, not when this method is called, so a later change made before then is what observers
	 * receive.
	 */
	public static void notifyMenuDataObservers(
			final ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu) {

		holderActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The list is iterated directly, so observers should not add or remove themselves
				// inside menuDataUpdated. Null entries are skipped.
				for (MenuDataObserver menuDataObserver : menuDataObservers) {
					if (menuDataObserver != null) {
						menuDataObserver.menuDataUpdated(
								mCurrentListOfItemToBeDisplayedInMenu,
								itemsTypeToBeDisplayedInMenu);
					}
				}
				MenuDataChangedRequested = false;
			}

		});

	}

	/**
	 * The list exists only after initBaseCatalogData. Duplicates are not checked, so an observer
	 * added twice is notified twice.
	 */
	public static void addMenuChangeObserver(MenuDataObserver dataObserver) {
		menuDataObservers.add(dataObserver);
	}

	public static void removeMenuChangeObserver(MenuDataObserver dataObserver) {
		menuDataObservers.remove(dataObserver);
	}

	private static List<MenuDataObserver> menuDataObservers = null;

	public static void onBackPressed() {
		holderActivity.onBackPressed();
	}

	/**
	 * Selects a location by id from the locations that have a catalog. It stores the location in
	 * the cart, sends analytics, sets the currency, empties the display menu and loads favourites,
	 * then downloads the catalog for the current tab. If no location has this id, only the cart
	 * location id and the reset filter params change. If the location has no catalog for this tab,
	 * the display menu is left emptied and nothing is downloaded.
	 */
	public static void initCatalogBasedOnLocationID(int selectedlocationID,
			HolderActivity holderActivity) {

		SnapCart.getInstance(holderActivity).setLocation_id(
				selectedlocationID + "");
		currentFilterParams = new MenuUpdateParams();
		for (LocationDataModel locationDataModel : mLocationListHavingCatalog) {
			if (locationDataModel.getId() == selectedlocationID) {

				mCurrentSelectedLocationDataModel = locationDataModel;

				SnapCart.getInstance(holderActivity).setLocation_name(
						mCurrentSelectedLocationDataModel.getName());

				Map<String, String> extraData = new HashMap<String, String>();
				extraData.put("location_id", selectedlocationID + "");
				extraData.put("locationName",
						mCurrentSelectedLocationDataModel.getName() + "");
				// Needs an order type chosen first, or toString() on null throws.
				extraData.put("OrderType",
						mCurrentSelectedOptionType.toString() + "");

				SegmentAnalytics.getInstance(holderActivity).sendTrackEventData(
						"LocationSelected", extraData);

				// Currency symbol later shown by getTotalWithCurrency and getCurrency.
				CURRENCY_FOR_LOCATION = mCurrentSelectedLocationDataModel
						.getCurrencyDataModel().getSymbol();

				// The lists are emptied in place, so any other reference to this same L1Menu
				// object also sees them empty.
				if (mCurrentListOfItemToBeDisplayedInMenu != null) {
					mCurrentListOfItemToBeDisplayedInMenu.getL2Menus().clear();
					mCurrentListOfItemToBeDisplayedInMenu.getItem().clear();
				} else {

					// Reached only when there is no display menu; it leaves the loop with no
					// download started.
					break;
				}

				String appTabID = getCurrentAppTabId();

				for (CatalogDataModel catalogDataModel : mCurrentSelectedLocationDataModel
						.getCatalogDataModels()) {

					if (catalogDataModel.getApptab_id().equalsIgnoreCase(
							appTabID)) {

						catalog_id = catalogDataModel.getCatalog_id();

						// Marks a change as pending before the download starts, so
						// isMenuDataChangedRequested reports true while it runs.
						MenuDataChangedRequested = true;
						
						favoriteItems = DBProvider.getDatabaseHandle()
								.getMenuTableManager().getItemIDs(catalog_id);
						
						// On API 11 and later, plain execute() runs AsyncTasks one at a time, so
						// executeOnExecutor with the thread pool lets the download run alongside
						// other tasks. That method does not exist below API 11.
						if (Build.VERSION.SDK_INT < 11) {
							new BackgroundCatalogDownloadTaskNew(catalog_id,
									appTabID,
									mCurrentSelectedLocationDataModel.getId()
											+ "", holderActivity).execute();
						} else {
							new BackgroundCatalogDownloadTaskNew(catalog_id,
									appTabID,
									mCurrentSelectedLocationDataModel.getId()
											+ "", holderActivity)
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR);
						}

						// Only the first catalog matching the tab is downloaded.
						return;
					}
				}
				return;

			}
		}
	}
	
	private static MenuUpdateParams currentFilterParams = null;

	/**
	 * MENU_ITEMS runs at once on the caller's thread: it shows the given L1Menu, notifies
	 * observers and logs the category. Every other type runs on Utility's thread pool, where it
	 * writes the static fields before posting the notification to the UI thread.
	 */
	public static void updateMenuDataForCurrentRootCatalog(
			final MenuUpdateParams params) {

		System.out.println("updateMenuDataForCurrentRootCatalog outside thread"
				+ params.getItemsTypeToBeDisplayedInMenu().toString());

		if (params.getItemsTypeToBeDisplayedInMenu() == ItemsTypeToBeDisplayedInMenu.MENU_ITEMS) {
			mCurrentListOfItemToBeDisplayedInMenu = params.getL1Menu();

			notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.MENU_ITEMS);
			Map<String, String> extraData=new HashMap<String, String>();
			extraData.put("OrderType", mCurrentSelectedOptionType.toString());
			extraData.put("location_id", mCurrentSelectedLocationDataModel.getId()+"");
			extraData.put("locationName", mCurrentSelectedLocationDataModel.getName()+"");
			// The given L1Menu must carry a Catalog, and a location must already be selected, or
			// these lookups throw.
			extraData.put("category", mCurrentListOfItemToBeDisplayedInMenu.getCatalog().getName());
			extraData.put("catalog_id", mCurrentListOfItemToBeDisplayedInMenu.getCatalog().getId());
			SegmentAnalytics.getInstance(holderActivity).sendTrackEventData("Viewed Product Category", extraData);
			
		} else {
			Utility.threadPoolExecutor.execute(new Runnable() {

				@Override
				public void run() {

					System.out
							.println("updateMenuDataForCurrentRootCatalog start for"
									+ params.getItemsTypeToBeDisplayedInMenu()
											.toString()
									+ " at "
									+ System.currentTimeMillis());

					// Set on the worker thread before filtering, and cleared again by the
					// UI-thread notification.
					MenuDataChangedRequested = true;

					switch (params.getItemsTypeToBeDisplayedInMenu()) {
					case FAVOURITE_ITEMS: {

						// Favourites are built from ids in the current item map, so the current
						// tree must already be installed by updateControllerAfterChangedMenu.
						applyFilterForFavourite();
						notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.FAVOURITE_ITEMS);
						break;
					}

					case FILTERED_ITEMS: {
						// Kept so getCurrentFilterParams returns the last search or filter; a
						// DEFAULT update resets it to fresh params.
						currentFilterParams = params;
						applySearchAndTagFilter(params);
						notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.FILTERED_ITEMS);
						
						Map<String, String> extraData = new HashMap<String, String>();
						extraData.put("Tags", params.getTags().toString());
						extraData.put("isVeg", params.getIsVeg());
						extraData.put("search_term", params.getSearchTerms()+"");
						SegmentAnalytics.getInstance(holderActivity).sendTrackEventData(
								"Filter", extraData);
						break;
					}

					case SEARCHED_ITEMS: {

						currentFilterParams = params;
						applySearchAndTagFilter(params);
						notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.SEARCHED_ITEMS);
						
						Map<String, String> extraData = new HashMap<String, String>();
						extraData.put("Tags", params.getTags().toString());
						extraData.put("isVeg", params.getIsVeg());
						extraData.put("search_term", params.getSearchTerms()+"");
						SegmentAnalytics.getInstance(holderActivity).sendTrackEventData(
								"Search", extraData);
						break;
					}

					case DEFAULT: {

						
						// Restores the unfiltered tree by reference; the display menu itself is
						// left as it was.
						mFilteredRootCatalog = mRootCatalogForCurrentLocationAndCurrentOptionType;
						currentFilterParams = new MenuUpdateParams();
						notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.DEFAULT);
						break;
					}

					default:
						break;
					}

					System.out
							.println("updateMenuDataForCurrentRootCatalog end for"
									+ params.getItemsTypeToBeDisplayedInMenu()
											.toString()
									+ " at "
									+ System.currentTimeMillis());

				}
			});
		}

	}

	public enum ItemsTypeToBeDisplayedInMenu {
		FAVOURITE_ITEMS, FILTERED_ITEMS, SEARCHED_ITEMS, MENU_ITEMS, DEFAULT
	};

	/**
	 * Installs a downloaded tree as both the full and the visible catalog and rebuilds the
	 * id-to-item index before observers hear DEFAULT. Example: three L1 menus holding 40 items
	 * give 40 map entries, fewer if ids repeat.
	 */
	public static void updateControllerAfterChangedMenu(List<L1Menu> l1Menus) {
		System.out.println("updateControllerAfterChangedMenu");
		mRootCatalogForCurrentLocationAndCurrentOptionType = l1Menus;
		mFilteredRootCatalog = mRootCatalogForCurrentLocationAndCurrentOptionType;

		createItemMap();
		notifyMenuDataObservers(ItemsTypeToBeDisplayedInMenu.DEFAULT);

	}

	/**
	 * Callbacks arrive on the UI thread with the current display menu and the kind of update that
	 * produced it.
	 */
	interface MenuDataObserver {
		public void menuDataUpdated(L1Menu l1MenuDataToBeUpdated,
				ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu);
	}

	/**
	 * Adds a menu screen on top of rootFrameLayout instead of replacing it, so the screens below
	 * stay in place. The tag "FavouriteScreen" or "CatalogMainScreenFragment" tells the two modes
	 * apart on the back stack.
	 */
	public static void openMenuScreen(Fragment fragment,boolean isFavouriteScreen) {
		CatalogMainScreenFragment animatedListFragment = new CatalogMainScreenFragment();

		Bundle bundle=new Bundle();
		bundle.putParcelable("HOME_TAB_DATA", homeTabData);
		bundle.putBoolean("isFavouriteScreen", isFavouriteScreen);
		String tag="CatalogMainScreenFragment";
		if (isFavouriteScreen){
			tag="FavouriteScreen";
		}
		animatedListFragment.setArguments(bundle);
		
		FragmentManager fragmentManager = fragment.getFragmentManager();

		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation,
						R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(R.id.rootFrameLayout, animatedListFragment,tag)
				.addToBackStack(tag).commit();
	}

	/**
	 * Chooses the next screen after the order type is known. Delivery with the address not asked
	 * last opens the address screen. Exactly one location selects it at once and opens the menu;
	 * zero or several open the location list. commitAllowingStateLoss lets this run after the
	 * activity saved its state, at the cost of the transaction being lost if that state is
	 * restored.
	 */
	public static void openLocationSelectionScreen(Fragment context) {

		
		boolean isAddressLast = holderActivity.mobAppSettingDataModel
				.isaddress_last();
		
		Fragment animatedListFragment=null;
		
		if (mCurrentSelectedOptionType == OptionType.DELIVERY && !isAddressLast) {
			animatedListFragment=  new ManageAddressWebView();
		}else{
		
			// Needs the location list built by initLocationListBasedOnOptionSelected, or this size
			// check throws.
			if(mLocationListForCurrentOptionType.size()==1){
				CatalogController.initCatalogBasedOnLocationID(CatalogController.getLocationListForCurrentOptionType()
						.get(0).getId(), holderActivity);
				animatedListFragment=new CatalogMainScreenFragment();
			}else{
				animatedListFragment = new CatalogNewLocationSelectionFragment();
			}
		}
		

		 Bundle bundle=new Bundle();
		 bundle.putParcelable("HOME_TAB_DATA", homeTabData);
		animatedListFragment.setArguments(bundle);

		FragmentManager fragmentManager = context.getFragmentManager();

		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation,
						R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(R.id.rootFrameLayout, animatedListFragment, null)
				.addToBackStack(null).commitAllowingStateLoss();
	}

	/**
	 * The item and the optional cart line go to the screen as Gson JSON strings. When
	 * singleCartItem is null the "SingleCartItem" key is left out of the bundle.
	 */
	public static void openItemInfo(Item item, boolean isFromEdit,
			SingleCartItem singleCartItem) {
		CatalogueItemInfoFragment animatedListFragment = new CatalogueItemInfoFragment();

		FragmentManager fragmentManager = holderActivity
				.getSupportFragmentManager();

		Gson gson = new Gson();
		Bundle bundle = new Bundle();
		bundle.putString("Item", gson.toJson(item, Item.class));
		bundle.putBoolean("isFromEdit", isFromEdit);
		if (singleCartItem != null) {
			bundle.putString("SingleCartItem",
					gson.toJson(singleCartItem, SingleCartItem.class));
		}
		bundle.putParcelable("HOME_TAB_DATA", homeTabData);

		animatedListFragment.setArguments(bundle);

		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation,
						R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(R.id.rootFrameLayout, animatedListFragment,
						CatalogueItemInfoFragment.class.getSimpleName())
				.addToBackStack(CatalogueItemInfoFragment.class.getSimpleName())
				.commit();

	}

	/**
	 * Passes the checkout URL as an argument to the checkout web screen and adds it on top of
	 * rootFrameLayout.
	 */
	public static void openCheckOutWebView(String url) {
		WebCheckoutScreen animatedListFragment = new WebCheckoutScreen();

		FragmentManager fragmentManager = holderActivity
				.getSupportFragmentManager();

		Bundle bundle = new Bundle();
		bundle.putParcelable("HOME_TAB_DATA", homeTabData);
		bundle.putString("URL", url);
		animatedListFragment.setArguments(bundle);

		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation,
						R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(R.id.rootFrameLayout, animatedListFragment,
						WebCheckoutScreen.class.getSimpleName())
				.addToBackStack(WebCheckoutScreen.class.getSimpleName())
				.commit();

	}

	/**
	 * Uses slide-up and slide-down animations, unlike the other screens, which slide in from the
	 * right.
	 */
	public static void openCartDetail() {
		CartDetailFragment animatedListFragment = new CartDetailFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable("HOME_TAB_DATA", homeTabData);

		animatedListFragment.setArguments(bundle);

		FragmentManager fragmentManager = holderActivity
				.getSupportFragmentManager();

		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.slide_up_animation,
						R.anim.slide_down_animation,
						R.anim.slide_up_animation,
						R.anim.slide_down_animation)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(R.id.rootFrameLayout, animatedListFragment,
						CartDetailFragment.class.getSimpleName())
				.addToBackStack(CartDetailFragment.class.getSimpleName())
				.commit();

	}

	/**
	 * Passes the order total as text and adds the screen without custom animations.
	 */
	public static void openThankYouScreen(String total) {

		CatalogueNewThankYouScreen animatedListFragment = new CatalogueNewThankYouScreen();

		FragmentManager fragmentManager = holderActivity
				.getSupportFragmentManager();

		Bundle bundle = new Bundle();
		bundle.putParcelable("HOME_TAB_DATA", homeTabData);
		bundle.putString("Total", total);
		
		animatedListFragment.setArguments(bundle);

		fragmentManager
				.beginTransaction()
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(R.id.rootFrameLayout,
						animatedListFragment,
						CatalogueNewThankYouScreen.class.getSimpleName())
				.addToBackStack(
						CatalogueNewThankYouScreen.class.getSimpleName())
				.commit();

	}

	private static Item currentItem = null;

	public static Item getCurrentItem() {
		return currentItem;
	}

	public static void setCurrentItem(Item currentItem) {
		CatalogController.currentItem = currentItem;
	}

	/**
	 * Maps item id to Item for the current tree. An id seen more than once keeps the last Item
	 * put, and unknown ids give null.
	 */
	private static Map<String, Item> currentItemMap = null;
	private static Set<String> currentTagSet=null;

	/**
	 * Needs initBaseCatalogData first; returns null for an id that is not in the current tree.
	 */
	public static Item getItemByID(String id) {
		return currentItemMap.get(id);
	}
	
	/**
	 * Indexes the items under each L2 section and then the L1 menu's own items. The map is cleared
	 * first but the tag set is not, so tags from earlier trees stay in it.
	 */
	private static void createItemMap(){
		currentItemMap.clear();
		for (L1Menu l1Menu : mRootCatalogForCurrentLocationAndCurrentOptionType) {

			for (L2Menu l2Menu : l1Menu.getL2Menus()) {
				for (Item item : l2Menu.getItem()) {
					currentItemMap.put(item.getId(), item);
					currentTagSet.addAll(item.getTagStringSet());
				}
			}
			for (Item item : l1Menu.getItem()) {
				currentItemMap.put(item.getId(), item);
				currentTagSet.addAll(item.getTagStringSet());
			}

		}
	}

	/**
	 * Empty string until setAddressID is called.
	 */
	private static String addressID = "";

	public static String getAddressID() {
		return addressID;
	}

	public static void setAddressID(String addressID) {
		CatalogController.addressID = addressID;
	}

	private static boolean isSingleLocation = false;

	public static boolean isSingleLocation() {
		return isSingleLocation;
	}

	private static boolean isNOLocationsWithCatalog = false;

	public static boolean isNOLocationsWithCatalog() {
		return isNOLocationsWithCatalog;
	}

	/**
	 * Searches only the locations for the current order type; returns null when none has this id.
	 */
	public static LocationDataModel getLocatioDataModelByID(int locationid) {

		for (LocationDataModel locationDataModel : mLocationListForCurrentOptionType) {
			if (locationDataModel.getId() == locationid) {
				return locationDataModel;
			}
		}

		return null;

	}

	private static boolean isTimingClosed = false;

	/**
	 * @return true if timing is closed else false
	 */
	public static boolean isTimingClosed() {
		return isTimingClosed;
	}

	/**
	 * @param isTimingClosed
	 *            true if timing closed else false.
	 */
	public static void setTimingClosed(boolean isTimingClosed) {
		CatalogController.isTimingClosed = isTimingClosed;
	}

	/**
	 * Builds form parameters from the cart singleton, sending the cart items as one Gson JSON
	 * array, and posts them to the prepare-cart endpoint. shipping_address_id is sent only when it
	 * is non-blank after trimming, so it must not be null. The callback receives the response.
	 */
	public static void prepareCart(sfCallback callback,
			Activity startingActivity) {
		ExtraRequestData extraRequestData = new ExtraRequestData();

		extraRequestData
				.addParam("apptab_id",
						SnapCart.getInstance(holderActivity).getApptab_id())
				.addParam("fan_id",
						SnapCart.getInstance(holderActivity).getFan_id())
				.addParam("language",
						SnapCart.getInstance(holderActivity).getLanguage())
				.addParam("mobapp_id",
						SnapCart.getInstance(holderActivity).getMobapp_id())
				.addParam("ordertype",
						SnapCart.getInstance(holderActivity).getOrdertype())
				.addParam("platform",
						SnapCart.getInstance(holderActivity).getPlatform())
				.addParam("location_id",
						SnapCart.getInstance(holderActivity).getLocation_id())
				.addParam("source",
						SnapCart.getInstance(holderActivity).getSource())
				.addParam(
						"items",
						new Gson().toJson(SnapCart.getInstance(holderActivity)
								.getCartItemsList()));

		if (!SnapCart.getInstance(holderActivity).getShipping_address_id()
				.trim().isEmpty()) {
			extraRequestData.addParam(
					"shipping_address_id",
					SnapCart.getInstance(holderActivity)
							.getShipping_address_id());
		}

		System.out.println(new Gson().toJson(SnapCart.getInstance(
				holderActivity).getCartItemsList()));

		MyGalneVelApplication.doPOST(startingActivity,
				"https://api.orderapp.example/orders/prepare_cart.json", callback,
				extraRequestData);

	}

	/**
	 * Favourite item ids for catalog_id, reloaded from the database after every add or delete so
	 * that it matches the stored rows.
	 */
	private static List<String> favoriteItems;

	/**
	 * Stores the id, reloads the list and notifies favourite observers before sending analytics.
	 * The analytics lookup needs the item in the current map and a selected location and order
	 * type.
	 */
	public static void addFavouriteItem(String itemID) {
		DBProvider dbProvider = DBProvider.getDatabaseHandle();

		dbProvider.getMenuTableManager().insertItemID(holderActivity, itemID,
				catalog_id);
		favoriteItems = dbProvider.getMenuTableManager().getItemIDs(catalog_id);
		notifyFavouriteItemsObserver();

		Map<String, String> extraData = new HashMap<String, String>();
		extraData.put("OrderType", mCurrentSelectedOptionType.toString());
		extraData.put("location_id", mCurrentSelectedLocationDataModel.getId()
				+ "");
		extraData.put("locationName",
				mCurrentSelectedLocationDataModel.getName() + "");
		extraData.put("item_name", getItemByID(itemID).getName() + "");
		extraData.put("item_id", itemID + "");
		SegmentAnalytics.getInstance(holderActivity).sendTrackEventData(
				"AddToFavourite", extraData);

	}

	/**
	 * Same order as adding: delete, reload, notify, then analytics, which again needs the item in
	 * the current map.
	 */
	public static void delteFavouriteItem(String itemID) {
		DBProvider dbProvider = DBProvider.getDatabaseHandle();

		dbProvider.getMenuTableManager().deleteItemID(itemID, catalog_id);
		favoriteItems = dbProvider.getMenuTableManager().getItemIDs(catalog_id);
		notifyFavouriteItemsObserver();
		Map<String, String> extraData = new HashMap<String, String>();
		extraData.put("OrderType", mCurrentSelectedOptionType.toString());
		extraData.put("location_id", mCurrentSelectedLocationDataModel.getId()
				+ "");
		extraData.put("locationName",
				mCurrentSelectedLocationDataModel.getName() + "");
		extraData.put("item_name", getItemByID(itemID).getName() + "");
		extraData.put("item_id", itemID + "");
		SegmentAnalytics.getInstance(holderActivity).sendTrackEventData(
				"UnFavourite ", extraData);

	}

	/**
	 * Wraps the favourites in one new L1 holding a single hidden L2 section named "Favourite
	 * Items", in database order. Example: ids ["5", "9"] with only "5" in the map gives a one-item
	 * section. The filtered catalog is not touched.
	 */
	private static void applyFilterForFavourite() {

		List<Item> listOfFavouriteItems = new ArrayList<Item>();
		for (String favoritItemID : favoriteItems) {
			Item temp = currentItemMap.get(favoritItemID);
			if (temp != null) {
				listOfFavouriteItems.add(temp);
			}
		}

		List<L2Menu> l2Menus = new ArrayList<L2Menu>();
		L2Menu favouriteL2Menu = new L2Menu();
		favouriteL2Menu.setHidden(true);
		favouriteL2Menu.setCatalog(new Catalog());
		favouriteL2Menu.getCatalog().setName("Favourite Items");
		favouriteL2Menu.setItem(listOfFavouriteItems);
		l2Menus.add(favouriteL2Menu);
		L1Menu l1Menu = new L1Menu();
		l1Menu.setL2Menus(l2Menus);
		mCurrentListOfItemToBeDisplayedInMenu = l1Menu;

	}

	/**
	 * Returns false before any favourites list exists.
	 */
	public static boolean isFavourite(String itemId) {
		return ((favoriteItems == null) ? false
				: (favoriteItems.contains(itemId)));
	}

	/**
	 * Rebuilds the filtered catalog from the full tree, keeping items that pass a tag test, a veg
	 * test and a search test. The tag test needs all tags when the app's AND-filter setting is on
	 * and any tag otherwise. Only items inside L2 sections are examined. Sections and menus left
	 * empty are dropped. If the tag set is null nothing changes.
	 */
	private static void applySearchAndTagFilter(MenuUpdateParams params) {

		// The term is lowered once here and the names are lowered before comparing, so matching
		// ignores case. The search terms must not be null.
		String searchTerm = params.getSearchTerms().toLowerCase();
		boolean isAndFilter = holderActivity.mobAppSettingDataModel
				.isAndFilter();
		Set<String> tagsList = params.getTags();
		String typeOfItem = params.getIsVeg();

		if (tagsList != null) {
			mFilteredRootCatalog = new ArrayList<>();

			Iterator<L1Menu> itr = mRootCatalogForCurrentLocationAndCurrentOptionType
					.iterator();
			L1Menu l1Menu;
			System.out.println("applySearchAndTagFilter started");
			L1Menu l1MenuNew;
			L2Menu l2MenuNew;
			while (itr.hasNext()) {
				l1Menu = itr.next();

				List<L2Menu> listL2MenuNew = new ArrayList<L2Menu>();

				for (L2Menu l2Menu : l1Menu.getL2Menus()) {

					List<Item> newItemsListL2 = new ArrayList<Item>();

					for (Item item : l2Menu.getItem()) {
						if (isAndFilter && item.containAllOfTag(tagsList)) {

							// "-1" on either side means no veg/non-veg restriction
							if (!typeOfItem
									.equalsIgnoreCase("-1")
									&& !item.getIsVeg().equalsIgnoreCase(
											"-1")) {

								// Both sides must be the same value ignoring case, for example "1"
								// and "1".
								if (item.getIsVeg().equalsIgnoreCase(typeOfItem)) {
									if (searchTerm.trim().isEmpty()) {
										newItemsListL2.add(item);
									} else {

										// Names and term are compared in lower case. A blank term
										// keeps every item that passed the tag and veg checks.
										boolean isL1MenuHaveSearchTerm = l1Menu
												.getCatalog().getName()
												.toLowerCase()
												.contains(searchTerm);
										boolean isL2MenuHaveSearchTerm = l2Menu
												.getCatalog().getName()
												.toLowerCase()
												.contains(searchTerm);
										boolean isItemHaveSearchTerm = item
												.getName().toLowerCase()
												.contains(searchTerm);
										// Tags are matched through Set.toString(), such as
										// "[spicy, vegan]", so a term can also match text that
										// spans two tags.
										boolean isItemTagHaveSearchTerm = item
												.getTagStringSet().toString()
												.toLowerCase()
												.contains(searchTerm);

										if (isL1MenuHaveSearchTerm
												|| isL2MenuHaveSearchTerm
												|| isItemHaveSearchTerm
												|| isItemTagHaveSearchTerm) {
											newItemsListL2.add(item);
										}
									}
								}
							} else {

								// Same search test as in the branch above, used when veg type does
								// not restrict the result.
								if (searchTerm.trim().isEmpty()) {
									newItemsListL2.add(item);
								} else {

									boolean isL1MenuHaveSearchTerm = l1Menu
											.getCatalog().getName()
											.toLowerCase().contains(searchTerm);
									boolean isL2MenuHaveSearchTerm = l2Menu
											.getCatalog().getName()
											.toLowerCase().contains(searchTerm);
									boolean isItemHaveSearchTerm = item
											.getName().toLowerCase()
											.contains(searchTerm);
									boolean isItemTagHaveSearchTerm = item
											.getTagStringSet().toString()
											.toLowerCase().contains(searchTerm);

									if (isL1MenuHaveSearchTerm
											|| isL2MenuHaveSearchTerm
											|| isItemHaveSearchTerm
											|| isItemTagHaveSearchTerm) {
										newItemsListL2.add(item);
									}
								}
							}

						} else if (!isAndFilter
								&& item.containAnyOfTag(tagsList)) {
							if (!typeOfItem
									.equalsIgnoreCase("-1")
									&& !item.getIsVeg().equalsIgnoreCase(
											"-1")) {

								if (item.getIsVeg().equalsIgnoreCase(typeOfItem)) {

									if (searchTerm.trim().isEmpty()) {
										newItemsListL2.add(item);
									} else {

										boolean isL1MenuHaveSearchTerm = l1Menu
												.getCatalog().getName()
												.toLowerCase()
												.contains(searchTerm);
										boolean isL2MenuHaveSearchTerm = l2Menu
												.getCatalog().getName()
												.toLowerCase()
												.contains(searchTerm);
										boolean isItemHaveSearchTerm = item
												.getName().toLowerCase()
												.contains(searchTerm);
										boolean isItemTagHaveSearchTerm = item
												.getTagStringSet().toString()
												.toLowerCase()
												.contains(searchTerm);

										if (isL1MenuHaveSearchTerm
												|| isL2MenuHaveSearchTerm
												|| isItemHaveSearchTerm
												|| isItemTagHaveSearchTerm) {
											newItemsListL2.add(item);
										}
									}

								}
							} else {

								if (searchTerm.trim().isEmpty()) {
									newItemsListL2.add(item);
								} else {

									boolean isL1MenuHaveSearchTerm = l1Menu
											.getCatalog().getName()
											.toLowerCase().contains(searchTerm);
									boolean isL2MenuHaveSearchTerm = l2Menu
											.getCatalog().getName()
											.toLowerCase().contains(searchTerm);
									boolean isItemHaveSearchTerm = item
											.getName().toLowerCase()
											.contains(searchTerm);
									boolean isItemTagHaveSearchTerm = item
											.getTagStringSet().toString()
											.toLowerCase().contains(searchTerm);

									if (isL1MenuHaveSearchTerm
											|| isL2MenuHaveSearchTerm
											|| isItemHaveSearchTerm
											|| isItemTagHaveSearchTerm) {
										newItemsListL2.add(item);
										System.out.println("line success :952");
									}
								}

							}

						}

					}

					// Copies the section's photo, catalog and hidden flag while keeping only the
					// matching items.
					if (!newItemsListL2.isEmpty()) {

						l2MenuNew = new L2Menu();
						l2MenuNew.setItem(newItemsListL2);
						l2MenuNew.setPhoto(l2Menu.getPhoto());
						l2MenuNew.setCatalog(l2Menu.getCatalog());
						l2MenuNew.setHidden(l2Menu.isHidden());
						listL2MenuNew.add(l2MenuNew);
					}

				}

				// The L1 copy keeps its photo and catalog, but its own direct items are not
				// carried over.
				if (!listL2MenuNew.isEmpty()) {
					l1MenuNew = new L1Menu();
					l1MenuNew.setL2Menus(listL2MenuNew);
					l1MenuNew.setPhoto(l1Menu.getPhoto());
					l1MenuNew.setCatalog(l1Menu.getCatalog());
					mFilteredRootCatalog.add(l1MenuNew);
				}

			}
			System.out.println("applySearchAndTagFilter end");
			// Shows the first filtered menu, or an empty L1Menu when nothing matched.
			if (!mFilteredRootCatalog.isEmpty()) {
				mCurrentListOfItemToBeDisplayedInMenu = mFilteredRootCatalog
						.get(0);
			} else {
				mCurrentListOfItemToBeDisplayedInMenu = new L1Menu();
			}

		}

	}

	private static boolean isCartScreenOpen = false;

	public static boolean isCartScreenOpen() {
		return isCartScreenOpen;
	}

	public static void setCartScreenOpen(boolean isCartScreenOpen) {
		CatalogController.isCartScreenOpen = isCartScreenOpen;
	}

	/**
	 * Wraps the symbol in bold before the rounded amount: "$" and "12.5" render as a bold "$"
	 * followed by "12.50". A null symbol is replaced with "" and stored.
	 */
	public static Spanned getTotalWithCurrency(String total) {
		CURRENCY_FOR_LOCATION = (CURRENCY_FOR_LOCATION != null) ? CURRENCY_FOR_LOCATION
				: "";
		return Html.fromHtml("<b>" + CURRENCY_FOR_LOCATION + "</b> "
				+ getRoundedAmount(total));
	}

	public static Spanned getCurrency() {
		CURRENCY_FOR_LOCATION = (CURRENCY_FOR_LOCATION != null) ? CURRENCY_FOR_LOCATION
				: "";
		return Html.fromHtml("<b>" + CURRENCY_FOR_LOCATION + "</b> ");
	}

	private static String CURRENCY_FOR_LOCATION = "";

	private static DecimalFormat df;

	/**
	 * Formats to two decimals: "7" gives "7.00". An empty string gives "0.0". Unparsable text such
	 * as "abc" comes back unchanged, because the exception is swallowed. A null input, or a call
	 * before df exists, also ends in the catch and returns the input as given.
	 */
	public static String getRoundedAmount(String amount) {
		try {
			if (amount.isEmpty()) {
				amount = "0.0";
			} else {

				float amt = Float.parseFloat(amount);

				amount = df.format(amt);
			}
		} catch (Exception e) {
		}

		return amount;

	}

	/**
	 * Unlike the other screens, the filter screen is given no arguments bundle.
	 */
	public static void openFilters() {

		CatalogueItemFilterFragment animatedListFragment = new CatalogueItemFilterFragment();

		FragmentManager fragmentManager = holderActivity
				.getSupportFragmentManager();

		fragmentManager
				.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation,
						R.anim.slide_in_right_animation,
						R.anim.slide_out_right_animation)
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(R.id.rootFrameLayout, animatedListFragment,
						CatalogueItemFilterFragment.class.getSimpleName())
				.addToBackStack(CatalogueItemFilterFragment.class.getSimpleName())
				.commit();

	}

	/**
	 * Hides the app drawer and bottom bars and shows the back button on the given activity.
	 */
	public static void hideMenu(HolderActivity holderActivity) {
		holderActivity.topbarLayout.getAppDrawer().setVisibility(View.GONE);
		holderActivity.topbarLayout.getBackButton().setVisibility(View.VISIBLE);
		holderActivity.bottomTwoRowSliderRL.setVisibility(View.GONE);
		holderActivity.bottomPlaceHolderView.setVisibility(View.GONE);
	}

	public static MenuUpdateParams getCurrentFilterParams() {
		return currentFilterParams;
	}

	private static List<FavouriteItemObserver> favouriteItemsObserver;

	public static void addFavouriteItemsObserver(
			FavouriteItemObserver favouriteItemObserver) {

		favouriteItemsObserver.add(favouriteItemObserver);
	}

	public static void removeFavouriteItemsObserver(
			FavouriteItemObserver favouriteItemObserver) {
		favouriteItemsObserver.remove(favouriteItemObserver);
	}

	/**
	 * Calls observers at once on the calling thread, unlike menu observers, which are posted to
	 * the UI thread.
	 */
	public static void notifyFavouriteItemsObserver() {

		for (FavouriteItemObserver itemObserver : favouriteItemsObserver) {
			itemObserver.onFavouriteItemChanged();
		}
	}

	/**
	 * Shows at most one alert: the first message of the selected location whose order type matches
	 * the current one and whose text is not empty. The preference is true by default, and ticking
	 * the checkbox before pressing the button stores false, which stops future alerts. Needs a
	 * selected location.
	 */
	public static void showLocationMessageAlert() {
		final SharedPreferences myPref = holderActivity
				.getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS, 0);
		boolean isShowLocationAlert=myPref.getBoolean("isShowLocationAlert",
				true);
		if (isShowLocationAlert){

			
			ArrayList<LocationMessage> messages=mCurrentSelectedLocationDataModel.getLocationMessages();
			
			for(LocationMessage message:messages){
				
				if (message.getMessageOptionType(holderActivity) ==mCurrentSelectedOptionType){
					
					if (message.getMessage().length()>0){
						final LocationMessage locationMessage = message;

						final View alertView = View.inflate(holderActivity,
								R.layout.location_alert_layout, null);
						final AlertDialog alertDialog = new AlertDialog.Builder(
								holderActivity).setView(alertView).create();

						Button button = (Button) alertView
								.findViewById(R.id.button1);
						final CheckBox checkBox = (CheckBox) alertView
								.findViewById(R.id.checkBox1);

						button.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// commit() writes the preference at once, before the dialog
								// closes.
								myPref.edit()
								.putBoolean("isShowLocationAlert",
										!checkBox.isChecked()).commit();
								alertDialog.dismiss();
							}
						});

						TextView view = (TextView) alertView
								.findViewById(R.id.textView1);
						TextView tv_message = (TextView) alertView
								.findViewById(R.id.textView2);
						
						tv_message.setText(locationMessage.getMessage());
						alertDialog.show();
						// Returns after the first alert so only one dialog opens per call.
						return;
					}
				}
			}

		}

	}

	/**
	 * Colours both buttons from the checkout theme strings; an id of -1 skips that button. A
	 * colour string that fails to parse throws and is logged, which can leave the background set
	 * but the text colour unchanged.
	 */
	public static void applyTheming(View parent, int primaryButtonId, int secondaryButtonID) {

		if (primaryButtonId != -1) {
			try {
				((Button) parent.findViewById(primaryButtonId)).setBackgroundColor(Color
						.parseColor(CatalogThemEntity.Checkout.primary_button_color));

				((Button) parent.findViewById(primaryButtonId)).setTextColor(Color
						.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (secondaryButtonID != -1) {

			try {
				((Button) parent.findViewById(secondaryButtonID)).setBackgroundColor(Color
						.parseColor(CatalogThemEntity.Checkout.secondary_button_color));

				((Button) parent.findViewById(secondaryButtonID)).setTextColor(Color
						.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Re-runs all base initialization through getLocOpType, hides the app menu, then maps the
	 * result to a screen. For the single-type cases the order type was just chosen, so the
	 * delivery check sees it. ZERO and any other value give the no-ordering screen.
	 */
	public static Fragment getSuitableFragment(HolderActivity holderActivity,
			HomeTabData currentHomeTabData) {

		boolean isAddressLast = holderActivity.mobAppSettingDataModel
				.isaddress_last();
		
		System.out.println("isAddressLast :"+isAddressLast);
		
		CatalogLocOpType opType = getLocOpType(holderActivity, currentHomeTabData);

		hideMenu(holderActivity);

		switch (opType) {
		
		case ZERO:
			return new NoOrderingAvailable();
			
		case SINGLE_TYPE_SINGLE_LOCATION:
			
			if (mCurrentSelectedOptionType == OptionType.DELIVERY && !isAddressLast) {
				return new ManageAddressWebView();
			} else {
				return new CatalogMainScreenFragment();
			}
			
		case SINGLE_TYPE_MULTI_LOCATION:
			
			if (mCurrentSelectedOptionType == OptionType.DELIVERY && !isAddressLast) {
				return new ManageAddressWebView();
			} else {
				return new CatalogNewLocationSelectionFragment();
			}
			
		case MULTI_TYPE:
			return new OrderTypeSelectionFragment();

		default:
			return new NoOrderingAvailable();

		}
	}
	
	/**
	 * Counts the enabled order types. Example: delivery and pickup enabled gives two, MULTI_TYPE,
	 * with no location list built yet. Delivery alone with one delivery location selects that
	 * location and starts its download. The enabled flags count all parsed locations, so a single
	 * type with no matching locations gives a size of 0 and SINGLE_TYPE_MULTI_LOCATION.
	 */
	private static  CatalogLocOpType getLocOpType(
			HolderActivity holderActivity, HomeTabData currentHomeTabData) {

		initBaseCatalogData(holderActivity, currentHomeTabData);
		CatalogLocOpType type;
		int typCount = 0;
		if (isDeliveryEnabled)
			typCount++;
		if (isDineInEnabled)
			typCount++;
		if (isPickupEnabled)
			typCount++;
		if (typCount == 0) {
			type = CatalogLocOpType.ZERO;
		}
		else if (typCount == 1) {
			if (isDeliveryEnabled)
				CatalogController
						.initLocationListBasedOnOptionSelected(OptionType.DELIVERY);
			else if (isPickupEnabled)
				CatalogController
						.initLocationListBasedOnOptionSelected(OptionType.PICKUP);
			else if (isDineInEnabled)
				CatalogController
						.initLocationListBasedOnOptionSelected(OptionType.DINE_IN);

			if (CatalogController.getLocationListForCurrentOptionType().size() == 1) {
				CatalogController.initCatalogBasedOnLocationID(
						CatalogController.getLocationListForCurrentOptionType()
								.get(0).getId(), holderActivity);
				type = CatalogLocOpType.SINGLE_TYPE_SINGLE_LOCATION;
			} else {
				type = CatalogLocOpType.SINGLE_TYPE_MULTI_LOCATION;
			}

		} else if (typCount > 1) {
			type = CatalogLocOpType.MULTI_TYPE;
		} else {
			type = CatalogLocOpType.ZERO;
		}
		
		return type;

	}


	/**
	 * Classifies the tab by how many order types are enabled and, for one type, how many locations
	 * it has; getSuitableFragment maps each value to a first screen.
	 */
	private enum CatalogLocOpType {
		ZERO,SINGLE_TYPE_SINGLE_LOCATION, SINGLE_TYPE_MULTI_LOCATION, MULTI_TYPE, MULTI_TYPE_SINGLE_LOCATION, MULTI_TYPE_MULTI_lOCATION
	}

}
