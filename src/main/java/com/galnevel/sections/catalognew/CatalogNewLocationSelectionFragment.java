/*
 * Lists the catalog locations for the current option type and opens the menu for the one the user
 * taps. The user can narrow the list by city through a dialog, search it by text, and switch
 * between name order and distance order. onCreate loads the locations from CatalogController.
 * onCreateView groups them into a city-keyed map whose "All" entry is the very list object held in
 * mOriginalLocationsList. initUI wires the controls, and every change of view ends in
 * setListAdapter, which copies the chosen list into the adapter. Because every sort happens in
 * place, sorting the "All" entry also reorders mOriginalLocationsList. Item taps check opening
 * hours and the cart's location first, and ask before clearing a cart that belongs to another
 * location.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.customize.CustomizeAdapter;
import com.galnevel.customize.ViewType;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.sections.catalognew.entity.cataloghelper.CatalogTimingUtility;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CatalogNewLocationSelectionFragment extends Fragment {

    /**
     * Set in onAttach by a cast, so a host that is not a HolderActivity fails there with
     * ClassCastException.
     */
    private HolderActivity mActivity;

    /**
     * Never null after onCreate: a null result from the controller is replaced by an empty list.
     */
    private List<LocationDataModel> mLocationDataModels;
    protected String mLocationName;
    private ListView mListView;
    /**
     * Keys are trimmed city names plus the localized "All" string; the "All" value is the same
     * list object as mLocationDataModels and mOriginalLocationsList.
     */
    private HashMap<String, List<LocationDataModel>> mLocationDataModelsHashMap;
    private EditText EditText_search;
    private LinearLayout LinearLayout_spinnerParent;

    /**
     * Holds "All" at index 0, followed by the city keys in case-insensitive order, so dialog
     * positions map straight onto this list.
     */
    private ArrayList<String> cityNames;
    /**
     * Key into mLocationDataModelsHashMap for the list being shown, which is also the list that
     * search filters.
     */
    private String mSelectedCityName;

    private View rootLayout;

    private TextView allLocationsTV;
    private TextView nearMeLocationTV;

    /**
     * Backing list given to the adapter; each setListAdapter call clears and refills it, and item
     * clicks index into it by position.
     */
    private ArrayList<ITypeData> datas;
    private CustomizeAdapter adapter;
    private HomeTabData homeTabData;
    /**
     * Same object as mLocationDataModels, not a copy, so in-place sorts of either are seen through
     * both.
     */
    private List<LocationDataModel> mOriginalLocationsList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the cart, the controller and dialogs can use the host after the fragment's view
        // is gone.
        mActivity = (HolderActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore state, if any
        if (savedInstanceState != null) {
            // On recreation, the tab data and option type are pushed back into CatalogController
            // before the location list is read from it below.
            homeTabData = savedInstanceState.getParcelable("HOME_TAB_DATA");
            CatalogController.initBaseCatalogData(mActivity, homeTabData);
            CatalogController.initLocationListBasedOnOptionSelected((CatalogController.OptionType) savedInstanceState.getSerializable("OptionType"));
        } else {
            // A first creation requires arguments carrying HOME_TAB_DATA; without arguments
            // getArguments() returns null and this line throws.
            homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
        }

        UserLocationManager.getInstance().updateLocation(getActivity(), true);
        mLocationDataModels = CatalogController.getLocationListForCurrentOptionType();
        // Replaced with an empty list so the size checks and loops that follow never meet null.
        if (mLocationDataModels == null) {
            mLocationDataModels = new ArrayList<LocationDataModel>();
        }
        mOriginalLocationsList = mLocationDataModels;
        // With no locations, a non-cancelable dialog titled with the tab's custom name is shown;
        // OK only dismisses it, so the fragment stays with an empty list.
        if (mLocationDataModels.size() == 0 && isAdded() && !isRemoving()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(homeTabData.getTab_custom_name())
                    .setCancelable(false)
                    .setMessage(R.string.no_location_found)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The passed inflater is not used; the view is inflated without a parent and stored in
        // rootLayout, which every later findViewById goes through.
        rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.catalogue_new_location_filters, null, false);

        CatalogController.hideMenu(mActivity);

        // Create Hash Map to store location data with "city" as key
        mLocationDataModelsHashMap = new HashMap<String, List<LocationDataModel>>();

        // Store all locations data under key "All"
        mLocationDataModelsHashMap.put(getString(R.string.all), mLocationDataModels);
        // Store location data with their respective cities as key
        for (int i = 0; i < mLocationDataModels.size(); i++) {
            // City names are trimmed before use as keys, so "Paris" and " Paris " land in one
            // group; a null city would throw here.
            String cityName = mLocationDataModels.get(i).getCity().trim();

            List<LocationDataModel> models;
            // Example: A(Paris), B(Lyon), C(Paris) gives {All:[A,B,C], Paris:[A,C], Lyon:[B]};
            // each city list is created on first sight and appended to after that.
            if (mLocationDataModelsHashMap.containsKey(cityName)) {
                models = mLocationDataModelsHashMap.get(cityName);
            } else {
                models = new ArrayList<LocationDataModel>();
            }
            models.add(mLocationDataModels.get(i));
            mLocationDataModelsHashMap.put(cityName, models);
        }

        cityNames = new ArrayList<String>();
        cityNames.add(getString(R.string.all));
        ArrayList<String> cityList = new ArrayList<String>(mLocationDataModelsHashMap.keySet());
        // The "All" key is dropped from the city list so that it appears only once, at the front.
        if (cityList.contains(getString(R.string.all))) {
            cityList.remove(getString(R.string.all));
        }
        // Case-insensitive order, e.g. ["lyon", "Berlin", "Paris"] becomes ["Berlin", "lyon",
        // "Paris"].
        cityList = alphaNumericSortStrings(cityList);
        // Inserting at index 1 keeps "All" first.
        cityNames.addAll(1, cityList);

        initUI();
        return rootLayout;
    }

    private void initUI() {

        allLocationsTV = (TextView) rootLayout.findViewById(R.id.allLocationTV);
        nearMeLocationTV = (TextView) rootLayout.findViewById(R.id.nearMeLocationTV);

        // Starts on the "All" tab: its label is pressed and its underline shown, while the near-me
        // underline is hidden.
        allLocationsTV.setPressed(true);
        rootLayout.findViewById(R.id.ul_all).setVisibility(View.VISIBLE);
        rootLayout.findViewById(R.id.ul_near).setVisibility(View.INVISIBLE);

        EditText_search = (EditText) rootLayout
                .findViewById(R.id.EditText_search);

        LinearLayout_spinnerParent = (LinearLayout) rootLayout
                .findViewById(R.id.LinearLayout_spinnerParent);

        // cityNames always holds "All", so a size of 2 or more means at least one location exists;
        // only then is the city picker shown and the list filled.
        if (cityNames.size() >= 2) {
            LinearLayout_spinnerParent.setVisibility(View.VISIBLE);
            mSelectedCityName = cityNames.get(0);
            //sort list now
            mLocationDataModelsHashMap.put(mSelectedCityName, updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName)));
            setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));

            LinearLayout_spinnerParent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Snapshot of cityNames, so the index picked in the dialog maps to the same
                    // position in both arrays.
                    final CharSequence[] options = cityNames
                            .toArray(new CharSequence[cityNames.size()]);

                    AlertDialog listDailog1 = new AlertDialog.Builder(
                            getActivity())
                            .setTitle(
                                    getResources()
                                            .getString(R.string.select_city))

                            .setItems(options,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            ((TextView) rootLayout
                                                    .findViewById(R.id.spinnerLocationsTV))
                                                    .setText(options[which]);
                                            // Picking a city shows that city's list sorted by
                                            // name; text already in the search box is left as is
                                            // and applies to this city on the next search.
                                            mSelectedCityName = cityNames
                                                    .get(which);
                                            //sort list now
                                            mLocationDataModelsHashMap.put(mSelectedCityName, updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName)));
                                            setListAdapter(mLocationDataModelsHashMap
                                                    .get(mSelectedCityName));
                                            dialog.dismiss();

                                        }

                                    }).create();
                    listDailog1.show();

                }
            });
        } else {
            // With no locations the list is sorted but no adapter is set, so the list view stays
            // empty and mListView stays null.
            mSelectedCityName = cityNames.get(0);
            //sort list now
            updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName));
        }

        EditText_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only IME_NULL starts a search; other editor actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_NULL) {
                    InputMethodManager imm = (InputMethodManager) ((HolderActivity) getActivity())
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            EditText_search.getWindowToken(), 0);
                    List<LocationDataModel> list;
                    ArrayList<LocationDataModel> locationDataModels = new ArrayList<LocationDataModel>();

                    list = mLocationDataModelsHashMap
                            .get(mSelectedCityName);
                    String query = EditText_search.getText().toString().trim();
                    // Matches a case-insensitive substring of either the city or the location
                    // name; e.g. "par" matches city "Paris" and name "Sparrow Cafe".
                    if (query.length() != 0) {
                        System.out.println("Query : " + query);
                        for (int i = 0; i < list.size(); i++) {
                            String cityName = list.get(i).getCity();
                            if (cityName.trim().toLowerCase()
                                    .contains(query.trim().toLowerCase()) || list.get(i).getName().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                                locationDataModels.add(list.get(i));
                            }
                        }
                        // With no matches, a toast appears and the current list is left on screen.
                        if (locationDataModels.size() == 0) {
                            Toast.makeText(getActivity(),
                                    R.string.no_match_found, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // Results are always shown under the "All" tab in name order, even if
                            // near-me was active.
                            rootLayout.findViewById(R.id.ul_all).setVisibility(View.VISIBLE);
                            rootLayout.findViewById(R.id.ul_near).setVisibility(View.INVISIBLE);
                            nearMeLocationTV.setPressed(false);
                            allLocationsTV.setPressed(true);
                            setListAdapter(updateListForAlphaNumericSortLocations(locationDataModels));
                        }
                    } else {
                        // An empty query restores the full list of the selected city.
                        setListAdapter(list);
                    }
                    return true;
                } else {
                    return false;
                }

            }
        });

        ImageView ImageView_searchClose = (ImageView) rootLayout
                .findViewById(R.id.ImageView_searchClose);
        ImageView_searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets everything to the "All" view: city label, search text, keyboard, tab
                // indicator, and the whole list sorted by name.
                mSelectedCityName = cityNames.get(0);
                ((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV))
                        .setText(mSelectedCityName);
                EditText_search.setText("");
                InputMethodManager imm = (InputMethodManager) ((HolderActivity) getActivity())
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        EditText_search.getWindowToken(), 0);

                rootLayout.findViewById(R.id.ul_all).setVisibility(View.VISIBLE);
                rootLayout.findViewById(R.id.ul_near).setVisibility(View.INVISIBLE);
                nearMeLocationTV.setPressed(false);
                allLocationsTV.setPressed(true);

                // Because mOriginalLocationsList is the "All" entry, this put stores the same
                // object again after sorting it by name.
                mLocationDataModelsHashMap.put(mSelectedCityName, updateListForAlphaNumericSortLocations(mOriginalLocationsList));
                setListAdapter(mOriginalLocationsList);
            }
        });

        nearMeLocationTV.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP reorders the list; the tab indicator below is updated for every
                // touch event, and returning true consumes them all.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mSelectedCityName = cityNames.get(0);
                    ((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV))
                            .setText(mSelectedCityName);
                    // Sorts the shared original list by distance in place, so the "All" entry is
                    // now distance-ordered as well.
                    mLocationDataModelsHashMap.put(mSelectedCityName, updateListForNearMe(mOriginalLocationsList));
                    InputMethodManager imm = (InputMethodManager) ((HolderActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    // In the LEFT_SLIDER layout the keyboard is toggled before the list is
                    // rebuilt, then hidden afterwards only if the input method is active and
                    // accepting text.
                    if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER) {
                        imm.toggleSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                    // Shows the whole, now distance-ordered list, whichever city was selected
                    // before.
                    setListAdapter(mOriginalLocationsList);
                    if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER) {
                        if (imm.isActive() && imm.isAcceptingText()) {
                            imm.hideSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                        }
                    }
                }
                rootLayout.findViewById(R.id.ul_all).setVisibility(View.INVISIBLE);
                rootLayout.findViewById(R.id.ul_near).setVisibility(View.VISIBLE);
                nearMeLocationTV.setPressed(true);
                allLocationsTV.setPressed(false);
                return true;
            }
        });

        allLocationsTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Like the near-me handler, only ACTION_UP reselects "All" and rebuilds the
                    // list, while the indicator changes on every touch event.
                    mSelectedCityName = cityNames.get(0);
                    ((TextView) rootLayout.findViewById(R.id.spinnerLocationsTV))
                            .setText(mSelectedCityName);
                    // Re-sorting the "All" entry by name undoes any distance order left by the
                    // near-me tab, since it is the same list.
                    mLocationDataModelsHashMap.put(mSelectedCityName, updateListForAlphaNumericSortLocations(mLocationDataModelsHashMap.get(mSelectedCityName)));
                    InputMethodManager imm = (InputMethodManager) ((HolderActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER) {
                        imm.toggleSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                    setListAdapter(mLocationDataModelsHashMap.get(mSelectedCityName));
                    if (AppConstants.LAYOUT_TYPE == ViewType.LEFT_SLIDER) {
                        if (imm.isActive() && imm.isAcceptingText()) {
                            imm.hideSoftInputFromWindow(EditText_search.getApplicationWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                        }
                    }
                }
                rootLayout.findViewById(R.id.ul_all).setVisibility(View.VISIBLE);
                rootLayout.findViewById(R.id.ul_near).setVisibility(View.INVISIBLE);
                nearMeLocationTV.setPressed(false);
                allLocationsTV.setPressed(true);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null until setListAdapter first runs, so this refresh applies only
        // once a list has been shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setListAdapter(final List<LocationDataModel> list) {
        // Copies the references from list into datas, so a later in-place sort of the source list
        // does not change the shown order until this runs again.
        mListView = (ListView) rootLayout.findViewById(R.id.locationsListView);
        if (datas == null)
            datas = new ArrayList<ITypeData>();
        datas.clear();
        datas.addAll(list);
        if (adapter != null)
            adapter = null;
        // A fresh adapter is built on every call, and its view listener is attached right after
        // setAdapter.
        adapter = new CustomizeAdapter(getActivity());
        adapter.setList(datas);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {

            // Hold the views bound most recently; each onSetData call overwrites them.
            private TextView locationNameTV;
            private TextView locationAddressTV;

            @Override
            public View onViewSet(Context context, CustomizeAdapter.Call call) {
                View convertView = ((HolderActivity) getActivity()).getLayoutInflater().inflate(R.layout.catalogue_new_location_filter_list_item, call);
                ImageView pin = (ImageView) convertView.findViewById(R.id.pin);
                // The pin is tinted with the theme's checkout button text color; a malformed color
                // string makes parseColor throw IllegalArgumentException.
                pin.setColorFilter(Color.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
                // White background with every corner rounded by 12.
                convertView.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.WHITE));
                return convertView;
            }

            @Override
            public void onSetData(View convertView, ITypeData data, int position) {
                LocationDataModel locationsData = (LocationDataModel) data;
                locationNameTV = (TextView) convertView
                        .findViewById(R.id.locationNameTV);
                locationAddressTV = (TextView) convertView
                        .findViewById(R.id.locationAddressTV);
                locationNameTV.setText(locationsData.getName());
                // Example: branch " Downtown " with city "Paris" shows "Downtown, Paris"; a blank
                // branch shows just "Paris".
                locationAddressTV
                        .setText((locationsData.getBranch().trim().equals("") ? ""
                                : locationsData.getBranch().trim() + ", ")
                                + locationsData.getCity());
            }
        });
        mListView
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // position indexes datas, the same list the adapter was given, so it
                        // matches the row tapped.
                        final LocationDataModel locationDataModel = (LocationDataModel) datas
                                .get(position);

                        // Used only when the location is closed: after the timing dialog succeeds,
                        // it opens the menu with timingClosed set to true, still checking the cart
                        // first.
                        sfCallback callback = new sfCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                // The location id is compared as a string, e.g. 42 becomes "42",
                                // against the cart's location id.
                                if (SnapCart.getInstance(mActivity).isEmpty() || isCartExistWithSameLocation(locationDataModel.getId() + "")) {
                                    CatalogController.setTimingClosed(true);
                                    initMenuScreen(locationDataModel.getId());
                                } else {
                                    sfCallback locationChangecallback = new sfCallback() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            CatalogController.setTimingClosed(true);
                                            initMenuScreen(locationDataModel.getId());
                                        }

                                        @Override
                                        public void onFailure(Object data) {

                                        }
                                    };
                                    showLocationChangeConfirmation(locationChangecallback, locationDataModel);
                                }
                            }

                            @Override
                            public void onFailure(Object data) {

                            }
                        };
                        // An open location opens the menu with timingClosed false; a closed one
                        // goes through the timing dialog first.
                        if (CatalogTimingUtility.isRestaurantOpened(locationDataModel, CatalogController.getCurrentSelectedOptionType())) {
                            // An empty cart, or one already tied to this location, opens the menu
                            // at once; any other cart needs the user to agree to clear it.
                            if (SnapCart.getInstance(mActivity).isEmpty() || isCartExistWithSameLocation(locationDataModel.getId() + "")) {
                                CatalogController.setTimingClosed(false);
                                initMenuScreen(locationDataModel.getId());
                            } else {
                                sfCallback locationChangecallback = new sfCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        CatalogController.setTimingClosed(false);
                                        initMenuScreen(locationDataModel.getId());
                                    }

                                    @Override
                                    public void onFailure(Object data) {
                                        // The confirmation dialog's Cancel button does not invoke
                                        // the callback, so this toast is reached only if some
                                        // other caller reports failure.
                                        Toast.makeText(
                                                mActivity,
                                                "please Select Any Other Location",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                };
                                showLocationChangeConfirmation(locationChangecallback, locationDataModel);
                            }
                        } else {
                            CatalogTimingUtility.initTimingDialog(mActivity, CatalogController.getCurrentSelectedOptionType(), locationDataModel, callback);
                        }
                    }

                });
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    private ArrayList<String> alphaNumericSortStrings(ArrayList<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String c1, String c2) {
                return String.CASE_INSENSITIVE_ORDER.compare(c1, c2);
            }
        });
        return list;
    }

    /**
     * Sorts in place by name, ignoring case, and returns the same list; Collections.sort is
     * stable, so equal names keep their relative order.
     */
    protected List<LocationDataModel> updateListForAlphaNumericSortLocations(List<LocationDataModel> list) {
        Collections.sort(list, new Comparator<LocationDataModel>() {
            @Override
            public int compare(LocationDataModel c1, LocationDataModel c2) {
                return String.CASE_INSENSITIVE_ORDER.compare(c1.getName(), c2.getName());
            }
        });
        return list;
    }

    /**
     * Sorts in place by ascending distance, e.g. 2.5 and 0.8 become 0.8, 2.5, and returns the same
     * list; each comparison prints both entries to standard output.
     */
    protected List<LocationDataModel> updateListForNearMe(List<LocationDataModel> list) {
        Collections.sort(list, new Comparator<LocationDataModel>() {
            @Override
            public int compare(LocationDataModel c1, LocationDataModel c2) {
                System.out.println(c1.getName() + "  :" + c1.getDistanceFromCurLoc());
                System.out.println(c2.getName() + "  :" + c2.getDistanceFromCurLoc());
                return Double.valueOf(c1.getDistanceFromCurLoc()).compareTo(Double.valueOf(c2.getDistanceFromCurLoc()));
            }
        });
        return list;
    }

    /**
     * The controller's catalog must be loaded for the location before the menu screen is opened.
     */
    private void initMenuScreen(int selectedlocationID) {
        CatalogController.initCatalogBasedOnLocationID(selectedlocationID, mActivity);
        CatalogController.openMenuScreen(this, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the option type and tab data in case we need to recreate the fragment
        outState.putSerializable("OptionType", CatalogController.getCurrentSelectedOptionType());
        outState.putParcelable("HOME_TAB_DATA", homeTabData);
        super.onSaveInstanceState(outState);
    }

    /**
     * Example message: "You have 1 item in cart for X.Selecting Y will clear your cart.Do you want
     * to continue?"; counts other than 1 read "items".
     */
    private void showLocationChangeConfirmation(final sfCallback callback, final LocationDataModel currentLocationDataModel) {
        new AlertDialog.Builder(mActivity)
                .setTitle(AppConstants.APP_NAME)
                .setMessage(
                        "You have "
                                + SnapCart.getInstance(mActivity).getItemCounts()
                                + (SnapCart.getInstance(mActivity).getItemCounts() == 1 ? " item"
                                : " items")
                                + " in cart for "
                                + SnapCart.getInstance(mActivity).getLocation_name()
                                + ".Selecting "
                                + currentLocationDataModel.getName()
                                + " will clear your cart.Do you want to continue?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK replaces the cart, stamps it with the current option type, and only
                        // then calls onSuccess with null; Cancel just closes the dialog.
                        SnapCart.createNewAppTabCart(mActivity);
                        SnapCart.getInstance(mActivity).setOrdertype(CatalogController.getCurrentSelectedOptionType());
                        callback.onSuccess(null);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
    }

    private boolean isCartExistWithSameLocation(String location_id) {
        // Case-insensitive match of the cart's stored location id against the given id string.
        return SnapCart.getInstance(mActivity).getLocation_id().equalsIgnoreCase(location_id);
    }
}
