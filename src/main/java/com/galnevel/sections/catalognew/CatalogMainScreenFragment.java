/*
 * Runs the catalog screen: a horizontal strip of top-level (L1) menus, an expandable list of L2
 * groups and items below it, a search field and a cart bar showing the total with a checkout
 * action. A favourites mode hides the search bar and L1 strip and lists only favourite items. User
 * actions build MenuUpdateParams and pass them to
 * CatalogController.updateMenuDataForCurrentRootCatalog. The controller answers through
 * menuDataUpdated, and updateMenuList acts on the item type: search and filter results reload the
 * L1 strip and click its first tab, and that click requests MENU_ITEMS to fill the L2 list.
 * Observers are registered in onStart and removed in onStop, and onSaveInstanceState writes the
 * keys onCreate reads back.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.sections.catalognew.CatalogController.ItemsTypeToBeDisplayedInMenu;
import com.galnevel.sections.catalognew.CatalogController.OptionType;
import com.galnevel.sections.catalognew.HorizontalListView.HorizontalListViewItemClickListener;
import com.galnevel.sections.catalognew.L1MenuAdapter.L1MenuViewHolder;
import com.galnevel.sections.catalognew.L2MenuAdapter.ItemViewHolder;
import com.galnevel.sections.catalognew.entity.Data;
import com.galnevel.sections.catalognew.entity.L1Menu;
import com.galnevel.sections.catalognew.entity.cataloghelper.CartObserver;
import com.galnevel.sections.catalognew.entity.cataloghelper.FavouriteItemObserver;
import com.galnevel.sections.catalognew.entity.cataloghelper.MenuUpdateParams;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observes menu data, cart and favourite changes from the controller and cart singletons, and back
 * stack changes of its FragmentManager. Which of these it registers for depends on
 * isFavouriteScreen.
 */
public class CatalogMainScreenFragment extends Fragment
        implements CatalogController.MenuDataObserver, CartObserver, FavouriteItemObserver,
        FragmentManager.OnBackStackChangedListener {

    private ExpandableListView expandableListView;
    private HorizontalListView horizontalListView;
    private L2MenuAdapter l2MenuListAdapter;
    private L1MenuAdapter l1MenuAdapter;
    private View rootLayout;
    private HolderActivity mActivity;
    private EditText searchField;
    private View blocker;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Comes from the arguments on a fresh start or from saved state, is used to rebuild the
     * controller after restore, and is saved again in onSaveInstanceState.
     */
    private HomeTabData homeTabData;
    Data data = null;
    private Gson gson;
    /**
     * Set once in onCreate. It chooses which layout sections are visible, which observers onStart
     * registers, and whether favourite refreshes in updateMenuList apply.
     */
    private boolean isFavouriteScreen = false;
    /**
     * Set by updateMenuList when the root catalog is empty after a search or filter. The IME
     * search action reads it to decide whether to show the no-match dialog.
     */
    private boolean isShowNoMatchAlert = false;
    /**
     * Raised only while the delete icon clears the field, so afterTextChanged does not start a
     * search for the empty text.
     */
    private boolean isClearedManually = false;
    /**
     * Computed in onAttach. When true, an L1 click shows a banner image and hides the activity top
     * bar; when false, the top bar stays and the banner is hidden.
     */
    private boolean isDisplayImage = false;
    private AQuery aQuery;
    /**
     * Banner image whose height is set to a third of the screen width on each L1 click in image
     * mode.
     */
    private ImageView icon;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a HolderActivity, since its settings model and topbarLayout
        // are used directly.
        mActivity = (HolderActivity) activity;
        // True for any catalog layout id other than "1", compared case-insensitively.
        isDisplayImage = !(mActivity.mobAppSettingDataModel.getCatalog_layout_id().equalsIgnoreCase("1"));
        gson = new Gson();
        aQuery = new AQuery(mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore path. It re-initialises the controller from the keys written in
        // onSaveInstanceState: base catalog data, then option type, then location id.
        if (savedInstanceState != null) {
            homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
            CatalogController.initBaseCatalogData(mActivity, homeTabData);
            CatalogController.initLocationListBasedOnOptionSelected(
                    (OptionType) savedInstanceState.getSerializable("OptionType"));
            CatalogController.initCatalogBasedOnLocationID(savedInstanceState.getInt("locationID"), mActivity);
            isFavouriteScreen = savedInstanceState.getBoolean("isFavouriteScreen");
        } else {
            // Fresh start. The arguments are expected to carry HOME_TAB_DATA and
            // isFavouriteScreen.
            Bundle bundle = getArguments();
            homeTabData = bundle.getParcelable("HOME_TAB_DATA");
            isFavouriteScreen = bundle.getBoolean("isFavouriteScreen");
        }
        // Adapters are created once per fragment instance and attached to the new list views in
        // each onCreateView.
        l2MenuListAdapter = new L2MenuAdapter(mActivity);
        l1MenuAdapter = new L1MenuAdapter(mActivity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.catalogue_new_layout, null);
        CatalogController.hideMenu(mActivity);
        icon = (ImageView) rootLayout.findViewById(R.id.icon);
        // Theme colors are stored as strings, and Color.parseColor throws IllegalArgumentException
        // for a value it cannot parse. The same applies to every themed view below.
        rootLayout.findViewById(R.id.ll_l1catalog).setBackgroundColor(Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));
        horizontalScrollView = (HorizontalScrollView) rootLayout.findViewById(R.id.horizontalScrollView1);
        blocker = rootLayout.findViewById(R.id.rl_display_blocker);
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setText(SnapCart.getInstance(mActivity).getItemCounts() + "");
        expandableListView = (ExpandableListView) rootLayout.findViewById(R.id.l2CatalogueItemList);
        expandableListView.setAdapter(l2MenuListAdapter);
        horizontalListView = (HorizontalListView) rootLayout.findViewById(R.id.l1CatalogueItemList);
        rootLayout.findViewById(R.id.tv_quantity).setBackground(getResources().getDrawable(R.drawable.bg_circle));

        // The quantity badge shows only when the cart holds items. SRC_ATOP tints the circle
        // drawable with the secondary color and keeps its shape. onCartChanged repeats this logic.
        if (SnapCart.getInstance(mActivity).getItemCounts() > 0) {
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setVisibility(View.VISIBLE);
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(
                    Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).getBackground()
                    .setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setVisibility(View.GONE);
        }

        searchField = (EditText) rootLayout.findViewById(R.id.searchField);

        // Filtering already happens on every text change, so the search key only hides the
        // keyboard and reports an empty result. It returns true only for IME_ACTION_SEARCH, so
        // other actions keep their default handling.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                    // The flag reflects the last search or filter result that updateMenuList
                    // received.
                    if (isShowNoMatchAlert) {
                        Utility.showDialog(mActivity, AppConstants.APP_NAME, "No match found !");
                    }
                    handled = true;
                }
                return handled;
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the field holds text.
                if (s.length() > 0) {
                    rootLayout.findViewById(R.id.im_delete).setVisibility(View.VISIBLE);
                } else {
                    rootLayout.findViewById(R.id.im_delete).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a search that keeps the current veg and tag filters. The guard
                // skips the programmatic clear made by the delete icon.
                if (!isClearedManually) {
                    MenuUpdateParams params = new MenuUpdateParams();
                    params.setIsVeg(CatalogController.getCurrentFilterParams().getIsVeg());
                    params.setTags(CatalogController.getCurrentFilterParams().getTags());
                    params.setItemsTypeToBeDisplayedInMenu(ItemsTypeToBeDisplayedInMenu.SEARCHED_ITEMS);
                    params.setSearchTerms(s.toString());
                    CatalogController.updateMenuDataForCurrentRootCatalog(params);
                }
            }
        });
        rootLayout.findViewById(R.id.im_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before setText("") and lowered after it, so afterTextChanged
                // skips that edit. A DEFAULT request then restores the full menu; the filter
                // params are not copied into it.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                isClearedManually = true;
                searchField.setText("");
                isClearedManually = false;
                MenuUpdateParams params = new MenuUpdateParams();
                params.setItemsTypeToBeDisplayedInMenu(ItemsTypeToBeDisplayedInMenu.DEFAULT);
                CatalogController.updateMenuDataForCurrentRootCatalog(params);

            }
        });

        rootLayout.findViewById(R.id.im_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CatalogController.onBackPressed();
            }
        });

        // The row tag must be the ItemViewHolder set by L2MenuAdapter. Returning true marks the
        // click as consumed.
        expandableListView.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                CatalogController.openItemInfo(((ItemViewHolder) v.getTag()).getCurrentItem(), false, null);
                return true;
            }
        });

        // Keeps one group open at a time. For example, with groups 0 to 3, expanding group 2
        // collapses 0, 1 and 3, but only those the adapter reports as collapsible.
        expandableListView.setOnGroupExpandListener(new OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int count = l2MenuListAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (i != groupPosition) {
                        if (l2MenuListAdapter.isCollpsable(i)) {
                            expandableListView.collapseGroup(i);
                        }
                    }
                }
            }
        });

        horizontalListView.setAdapter(l1MenuAdapter);
        // Invoked by real taps and also by updateMenuList, which passes child 0 after reloading
        // the strip.
        horizontalListView.setOnItemClickListener(new HorizontalListViewItemClickListener() {

            // Remembers the previously selected tab so its underline and bold style can be cleared
            // on the next click.
            private View lastView;

            @Override
            public void onItemClick(HorizontalListView parent, View view, int position) {

                if (lastView != null) {
                    lastView.findViewById(R.id.underline).setBackgroundColor(0x00000000);
                    ((TextView) lastView.findViewById(R.id.tv_l1_item_name)).setTypeface(null, Typeface.NORMAL);
                }
                lastView = view;
                view.findViewById(R.id.underline).setBackgroundColor(
                        Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
                ((TextView) lastView.findViewById(R.id.tv_l1_item_name)).setTypeface(null, Typeface.BOLD);
                L1MenuViewHolder menuViewHolder = (L1MenuViewHolder) view.getTag();
                menuViewHolder.getL1Menu().getCatalog().getName();
                // Any exception from the image or top bar step is printed and ignored, so the menu
                // request below still runs.
                try {
                    // The banner height is the screen width divided by 3; for example, a width of
                    // 1080 px gives 360 px. The image loads through AQuery with no_image_big as
                    // its fallback drawable, the top bar is hidden and the in-layout back arrow
                    // shows.
                    if (isDisplayImage) {
                        // Stays empty when the L1 menu has no photo.
                        String url = "";
                        if (menuViewHolder.getL1Menu().getPhoto().size() > 0) {
                            url = menuViewHolder.getL1Menu().getPhoto().get(0).getLargeImg();
                        }
                        ViewGroup.LayoutParams params = icon.getLayoutParams();
                        params.height = (mActivity.getResources().getDisplayMetrics().widthPixels) / 3;
                        icon.setLayoutParams(params);
                        aQuery.id(icon).image(url, false, true, 0, R.drawable.no_image_big);
                        hideTopBar();
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        showTopBar();
                        icon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Requests the chosen L1 menu's items. When the controller reports back with
                // MENU_ITEMS, updateMenuList loads them into the expandable list.
                CatalogController.updateMenuDataForCurrentRootCatalog(
                        new MenuUpdateParams().setL1Menu(menuViewHolder.getL1Menu())
                        .setItemsTypeToBeDisplayedInMenu(ItemsTypeToBeDisplayedInMenu.MENU_ITEMS));
                scrollToCenter(position);
            }
        });

        rootLayout.findViewById(R.id.rl_cart).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With an empty cart, a toast is shown instead of opening the cart detail.
                if (SnapCart.getInstance(mActivity).isEmpty()) {
                    Toast.makeText(mActivity, getResources().getString(R.string.please_add_item_cart), Toast.LENGTH_LONG).show();
                } else {
                    CatalogController.openCartDetail();
                }
            }
        });

        rootLayout.findViewById(R.id.im_filter).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CatalogController.openFilters();
            }
        });

        rootLayout.findViewById(R.id.im_favourite).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens this screen again in favourites mode through the controller.
                CatalogController.openMenuScreen(CatalogMainScreenFragment.this, true);

            }
        });

        rootLayout.findViewById(R.id.rl_checkout).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The response is expected to be JSON with a "result" object. A success value of
                // "1" opens the checkout URL, and anything else toasts its error. The analytics
                // event, which carries the cart serialised by Gson, is sent after parsing even
                // when parsing throws JSONException.
                sfCallback callback = new sfCallback() {
                    @Override
                    public void onSuccess(Object data) {

                        try {
                            JSONObject jsonObject = new JSONObject(data.toString()).getJSONObject("result");
                            if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                String url = jsonObject.getString("url");
                                CatalogController.openCheckOutWebView(url);
                            } else {
                                String message = jsonObject.getString("error");
                                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Map<String, String> extraData = new HashMap<String, String>();
                        extraData.put("cart_data", gson.toJson(SnapCart.getInstance(mActivity)));
                        SegmentAnalytics.getInstance(mActivity).sendTrackEventData("IntiateCheckout", extraData);
                    }

                    @Override
                    public void onFailure(Object data) {
                        // Failures show only a generic toast; no analytics event is sent.
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                };

                // Cart preparation is requested only when the cart is not empty.
                if (SnapCart.getInstance(mActivity).isEmpty()) {
                    Toast.makeText(mActivity, getResources().getString(R.string.please_add_item_cart), Toast.LENGTH_LONG).show();
                } else {
                    CatalogController.prepareCart(callback, mActivity);
                }
            }
        });

        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setText(
                "" + CatalogController.getRoundedAmount(SnapCart.getInstance(mActivity).getCartTotal() + ""));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_currency_symbol)).setText(CatalogController.getCurrency());

        // Favourites mode hides the search bar and L1 strip and shows the favourites header;
        // normal mode does the reverse.
        if (isFavouriteScreen) {
            rootLayout.findViewById(R.id.ll_searchbar).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.ll_l1catalog).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.ll_favourite).setVisibility(View.VISIBLE);
        } else {
            rootLayout.findViewById(R.id.ll_searchbar).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.ll_l1catalog).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.ll_favourite).setVisibility(View.GONE);
        }
        applyCartTheming();
        // Handler() binds to the main looper here, so this runs on a later pass of the loop, after
        // onCreateView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The normal screen draws or waits for menu data and shows the location message.
                // The favourites screen requests favourite items and hides the keyboard.
                if (!(isFavouriteScreen)) {
                    refreshMenuData();
                    CatalogController.showLocationMessageAlert();
                } else {
                    CatalogController.updateMenuDataForCurrentRootCatalog(new MenuUpdateParams()
                            .setItemsTypeToBeDisplayedInMenu(ItemsTypeToBeDisplayedInMenu.FAVOURITE_ITEMS));
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                }
            }
        }, 10);
        return rootLayout;
    }

    /**
     * When the controller has a change pending, the blocker overlay covers the screen until
     * menuDataUpdated arrives. updateMenuList always hides the blocker at its end.
     */
    private void refreshMenuData() {
        if (CatalogController.isMenuDataChangedRequested()) {
            showDisplayBlocker();
        } else {
            // a stored menu can arrive before this screen observes the controller
            updateMenuList(CatalogController.getCurrentListOfItemToBeDisplayedInMenu(), ItemsTypeToBeDisplayedInMenu.DEFAULT);
        }
    }

    @Override
    public void menuDataUpdated(L1Menu l1Menu, ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu) {
        updateMenuList(l1Menu, itemsTypeToBeDisplayedInMenu);
    }

    private void showDisplayBlocker() {
        blocker.setVisibility(View.VISIBLE);
    }

    private void hideDisplayBlocker() {
        blocker.setVisibility(View.GONE);
    }

    /**
     * Acts on the type of update. With a null l1Menu nothing is redrawn, but the blocker is still
     * hidden.
     */
    private void updateMenuList(L1Menu l1Menu, ItemsTypeToBeDisplayedInMenu itemsTypeToBeDisplayedInMenu) {
        if (l1Menu != null) {
            // Set when the favourite list has to be refreshed after the switch
            boolean updateFavouriteList = false;
            switch (itemsTypeToBeDisplayedInMenu) {
                case DEFAULT:
                case FILTERED_ITEMS:
                    // An empty root catalog shows the no-match dialog and marks the result, so a
                    // later IME search shows it again. It also sets updateFavouriteList, which has
                    // an effect only on the favourites screen.
                    if (CatalogController.getRootCatalog().isEmpty()) {
                        Utility.showDialog(mActivity, AppConstants.APP_NAME, "No match found !");
                        isShowNoMatchAlert = true;
                        updateFavouriteList = true;
                    } else {
                        isShowNoMatchAlert = false;
                        // The L1 strip is reloaded, and after 200 ms its first child is clicked.
                        // That highlights the first tab and requests its items. If the strip has
                        // no child view by then, the L2 list is cleared with an empty L1Menu.
                        l1MenuAdapter.updateOldAdapterData(CatalogController.getRootCatalog());
                        horizontalListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (horizontalListView.getChildAt(0) != null) {
                                    horizontalListView.getOnItemClickListener().onItemClick(horizontalListView,
                                            horizontalListView.getChildAt(0), 0);
                                } else {
                                    l2MenuListAdapter.updateAdapterData(new L1Menu());
                                }
                            }
                        }, 200);

                    }
                    break;
                case SEARCHED_ITEMS:
                    // Same as the filter case, but no dialog is shown; the IME search action shows
                    // it instead. The first-tab click waits only 10 ms.
                    if (CatalogController.getRootCatalog().isEmpty()) {
                        isShowNoMatchAlert = true;
                        updateFavouriteList = true;
                    } else {
                        isShowNoMatchAlert = false;
                        l1MenuAdapter.updateOldAdapterData(CatalogController.getRootCatalog());
                        horizontalListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (horizontalListView.getChildAt(0) != null) {
                                    horizontalListView.getOnItemClickListener().onItemClick(horizontalListView,
                                            horizontalListView.getChildAt(0), 0);
                                } else {
                                    l2MenuListAdapter.updateAdapterData(new L1Menu());
                                }
                            }
                        }, 10);

                    }
                    break;
                // Loads the L2 groups, collapses every group and then expands the adapter's
                // default group. A negative position means none is expanded. Exceptions are
                // printed and leave the list as it is.
                case MENU_ITEMS:
                    try {
                        l2MenuListAdapter.updateAdapterData(l1Menu);
                        int pos = l2MenuListAdapter.getDefaultExpandedGroupPosition();
                        /** To collapse already expanded group of menu */
                        for (int tempPos = 0; tempPos < l2MenuListAdapter.getGroupCount(); tempPos++) {
                            expandableListView.collapseGroup(tempPos);
                        }
                        if (pos >= 0) {
                            System.out.println(pos);
                            expandableListView.expandGroup(pos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAVOURITE_ITEMS:
                    updateFavouriteList = true;
                    break;
                default:
                    break;
            }
            // Applies only on the favourites screen. Setting the adapter again resets the list
            // before the default group expands.
            if (updateFavouriteList && isFavouriteScreen) {
                l2MenuListAdapter.updateAdapterData(l1Menu);
                int pos = l2MenuListAdapter.getDefaultExpandedGroupPosition();
                expandableListView.setAdapter(l2MenuListAdapter);
                if (pos >= 0) {
                    expandableListView.expandGroup(pos);
                }

                // Emptiness is judged by the items of the first L2 menu only. Pressing OK
                // dismisses the dialog and leaves the screen through the controller.
                boolean isFavouriteScreenEmpty = l1Menu.getL2Menus().get(0).getItem().isEmpty();
                if (isFavouriteScreenEmpty) {
                    new AlertDialog.Builder(mActivity).setTitle(AppConstants.APP_NAME)
                            .setMessage("No favourite item found !")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    CatalogController.onBackPressed();
                                }
                            }).show();
                }
            }
        }
        // Reached for every update, including a null menu, so the overlay from refreshMenuData
        // never stays up after a callback.
        hideDisplayBlocker();
    }

    @Override
    public void onStart() {
        // Registration is undone in onStop, which removes every listener whether or not it was
        // added. The favourites screen listens for favourite changes; the normal screen listens
        // for back stack changes.
        CatalogController.addMenuChangeObserver(this);
        SnapCart.getInstance(mActivity).registerCartObserver(this);
        System.out.println("main screen");
        if (isFavouriteScreen) {
            CatalogController.addFavouriteItemsObserver(this);
        } else {
            getFragmentManager().addOnBackStackChangedListener(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        SnapCart.getInstance(mActivity).removeCartObserver(this);
        CatalogController.removeFavouriteItemsObserver(this);
        CatalogController.removeMenuChangeObserver(this);
        getFragmentManager().removeOnBackStackChangedListener(this);
        // Keeps the soft keyboard from staying open once this screen is no longer visible.
        hideKeyBoard();
        super.onStop();
    }

    @Override
    public void onCartChanged() {
        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setText(
                "" + CatalogController.getRoundedAmount(SnapCart.getInstance(mActivity).getCartTotal() + ""));
        if (SnapCart.getInstance(mActivity).getItemCounts() > 0) {
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setVisibility(View.VISIBLE);
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(
                    Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).getBackground()
                    .setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setVisibility(View.GONE);
        }

        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setText(SnapCart.getInstance(mActivity).getItemCounts() + "");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the keys onCreate reads on restore. It relies on the controller having a selected
        // location.
        outState.putSerializable("OptionType", CatalogController.getCurrentSelectedOptionType());
        outState.putInt("locationID", CatalogController.getCurrentSelectedLocationDataModel().getId());
        outState.putParcelable("HOME_TAB_DATA", homeTabData);
        outState.putBoolean("isFavouriteScreen", isFavouriteScreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Scrolls so the tapped tab's center lands at the visible center. For example, with scrollX
     * 100 and width 1000, the center is 500; a child with left 900 and width 200 has its center at
     * 1000, so the strip scrolls by 1000 - 100 - 500 = 400. The child index is taken to equal the
     * adapter position.
     */
    private void scrollToCenter(int selectedItemPosition) {
        int scrollx = horizontalScrollView.getScrollX();
        int devicewidth = horizontalScrollView.getWidth();
        int devicecenter = devicewidth / 2;
        int left = horizontalListView.getChildAt(selectedItemPosition).getLeft();
        left += horizontalListView.getChildAt(selectedItemPosition).getWidth() / 2;
        int centerofitem = left;
        int movetocenter = centerofitem - scrollx - devicecenter;
        horizontalScrollView.smoothScrollBy(movetocenter, 0);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    @Override
    public void onFavouriteItemChanged() {
        if (isFavouriteScreen) {
            CatalogController.updateMenuDataForCurrentRootCatalog(
                    new MenuUpdateParams().setItemsTypeToBeDisplayedInMenu(ItemsTypeToBeDisplayedInMenu.FAVOURITE_ITEMS));
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
    }

    /**
     * Primary colors theme the cart bar, its icons, texts and separators, and secondary colors
     * theme the quantity badge.
     */
    public void applyCartTheming() {
        rootLayout.findViewById(R.id.ll_cart_parent).setBackgroundColor(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_color));
        ((ImageView) rootLayout.findViewById(R.id.im_cart)).setColorFilter(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((ImageView) rootLayout.findViewById(R.id.im_checkout_arrow)).setColorFilter(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_total)).setTextColor(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_currency_symbol)).setTextColor(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_cart_total_amount)).setTextColor(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_checkout)).setTextColor(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).setTextColor(
                Color.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));
        ((TextView) rootLayout.findViewById(R.id.tv_quantity)).getBackground()
                .setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.secondary_button_color),
                PorterDuff.Mode.SRC_ATOP);
        rootLayout.findViewById(R.id.seperator1).setBackgroundColor(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
        rootLayout.findViewById(R.id.seperator2).setBackgroundColor(
                Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
    }

    @Override
    public void onBackStackChanged() {
        boolean isVisible = false;
        try {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                if (getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1)
                        .getName() != null) {
                    isVisible = getFragmentManager()
                            .getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName()
                            .equalsIgnoreCase("CatalogMainScreenFragment");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isVisible) {
            // In image mode the top bar stays hidden when returning to this screen, matching what
            // an L1 click does.
            if (isDisplayImage) {
                hideTopBar();
            } else {
                showTopBar();
            }
        } else {
            showTopBar();
            hideKeyBoard();
        }
    }

    /**
     * The in-layout back arrow replaces the hidden top bar, so the user can still leave the
     * screen.
     */
    public void hideTopBar() {
        mActivity.topbarLayout.setVisibility(View.GONE);
        rootLayout.findViewById(R.id.im_back).setVisibility(View.VISIBLE);
    }

    /**
     * Exact inverse of hideTopBar.
     */
    public void showTopBar() {
        mActivity.topbarLayout.setVisibility(View.VISIBLE);
        rootLayout.findViewById(R.id.im_back).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // A normal screen may have hidden the activity top bar in image mode, so it is restored
        // here. The favourites screen leaves the top bar unchanged.
        if (!isFavouriteScreen) {
            showTopBar();
        }
        super.onDestroy();
    }
}
