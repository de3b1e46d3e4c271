/*
 * Shows the home-screen sections as pages of grids inside a ViewPager, with a row of dot
 * indicators under it. onCreateView parses the bottom-bar style from the JSON saved in shared
 * preferences and reads the sections from the database. It splits them into pages of 5 for
 * SINGLE_ROW_SLIDER or 8 for the two-row layouts, builds one grid fragment per page, and attaches
 * the adapter that matches AppConstants.LAYOUT_TYPE. Only the list and adapter for that layout are
 * used; the other pair stays empty or null. loadData refreshes the pages in place, and setPage
 * turns a flat section index into the static page and item selection.
 */
package com.galnevel.customize.bottombar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.customize.IManualTabSelectable;
import com.galnevel.customize.ViewType;
import com.galnevel.customize.singlerowslider.GridFragmentSingleRowSlider;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that holds the paged section grids. It implements IManualTabSelectable, but its
 * selectItemByApptabID does nothing.
 */
public class PagerWithGridFragment extends Fragment implements IManualTabSelectable {

    /**
     * Null until onCreateView has run. loadData, setPage, updatePagerCircles and
     * getCurrentPageNumber all dereference it, so they must be called after onCreateView.
     */
    public ViewPager awesomePager;

    /**
     * Created only for the two-row layouts and only when the style JSON parsed, so loadData needs
     * that onCreateView path to have completed.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Created only for SINGLE_ROW_SLIDER. It is given gridFragmentsListSingleRowSlider itself, so
     * the adapter and this fragment share one list object.
     */
    private PagerAdapterSingleRowSlider pagerAdapterSingleRowSlider;

    ArrayList<HomeTabData> tmpList;

    private FragmentActivity mActivity;

    /**
     * Container for the dot indicators. It is cleared and refilled on every page change and by
     * updatePagerCircles, and the adapter constructors add the first set of dots.
     */
    LinearLayout pagerAdapterLinearLayout;

    /**
     * Static selection state, shared by every instance of this class. setPage writes these fields
     * from a flat section index or from page 0.
     */
    public static int selectPageNo = 0;
    public static int selectGridItem = 0;
    public static String selectedHomeTabID = "";
    /**
     * setPage sets this back to true when the first grid's view has no child yet. This class never
     * clears it.
     */
    public static boolean isFirstTime = true;

    /**
     * Holds the last GridFragment created in onCreateView, not the selected page.
     */
    public GridFragment grid;
    public GridFragmentSingleRowSlider gridSingleRowSlider;
    public List<GridFragment> gridFragmentsList;
    public ArrayList<GridFragmentSingleRowSlider> gridFragmentsListSingleRowSlider;
    /**
     * Style parsed from the "all" preference. Its colour getters return hex digits without a
     * leading '#', so each use prepends one before Color.parseColor.
     */
    HomeBottomBar homeBottomBar;
    View rootLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host activity is not a FragmentActivity. The support fragment
        // manager taken from it later depends on that type.
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = LayoutInflater.from(mActivity).inflate(R.layout.bottom_slider_two_rows_bar, null);
        awesomePager = (ViewPager) rootLayout.findViewById(R.id.pager);

        pagerAdapterLinearLayout = (LinearLayout) rootLayout.findViewById(R.id.pagerAdapter);
        // Only these two layouts move the dot row to the bottom centre of its RelativeLayout
        // parent. BOTTOM_SLIDER_TWO_ROW keeps the placement from the XML layout.
        if (AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pagerAdapterLinearLayout.setLayoutParams(params);

        }


        // Any exception while parsing the "all" preference returns the bare layout. No adapter is
        // set in that case, and the page lists stay null.
        SharedPreferences prefs = mActivity.getSharedPreferences(AppConstants.APP_PREFS, 0);

        try {
            homeBottomBar = JSONParsingData.getInstance().setHomeBottomBarStyle(new JSONObject(prefs.getString("all", null)));
        } catch (Exception e) {
            e.printStackTrace();
            return rootLayout;
        }


        // The database is opened only for this read and closed straight after it. tmpList is the
        // list that gets paged.
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        tmpList = bdPro.getSectionsTableManager().getSectionsMore();
        // On the Blackberry build, the first section with feature id "7" is dropped. The break
        // stops after one removal, so the loop never continues over indices that the removal has
        // shifted.
        if (AppConstants.sIsBlackberryApp) {
            for (int i = 0; i < tmpList.size(); i++) {
                if (tmpList.get(i).getFeature_id().equalsIgnoreCase("7")) {
                    tmpList.remove(i);
                    break;
                }
            }
        }

        bdPro.close();

        Utility.setTabbottomImage(tmpList);

        Iterator<HomeTabData> it = tmpList.iterator();

        gridFragmentsList = new ArrayList<GridFragment>();
        gridFragmentsListSingleRowSlider = new ArrayList<GridFragmentSingleRowSlider>();
        // Split the sections into pages: 5 per page for the single row slider, 8 for the two row sliders
        while (it.hasNext()) {
            ArrayList<HomeTabData> itmLst = new ArrayList<HomeTabData>();
            // The while check guarantees at least one item, so the first next() is unconditional
            // and the rest are guarded. Example: 12 sections give pages of 5, 5 and 2 in the
            // single-row layout, or 8 and 4 in the two-row layouts. Any other layout type only
            // drains the iterator and builds no pages.
            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
                itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

            } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
                itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

            } else {
                it.next();
                continue;
            }

            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
                // Each page fragment gets its own slice of sections plus this fragment, so it can
                // call back into the pager.
                GridFragmentSingleRowSlider newGridSingleRowSlider = new GridFragmentSingleRowSlider(itmLst, mActivity, this);
                gridFragmentsListSingleRowSlider.add(newGridSingleRowSlider);
            } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
                grid = new GridFragment(itmLst, mActivity, this);
                gridFragmentsList.add(grid);
            }
        }

        // Both adapter constructors draw the initial dots from the page lists, so the lists must
        // be filled before the adapter is created.
        if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
            pagerAdapterSingleRowSlider = new PagerAdapterSingleRowSlider(mActivity.getSupportFragmentManager(), gridFragmentsListSingleRowSlider);
            awesomePager.setAdapter(pagerAdapterSingleRowSlider);
        } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
            pagerAdapter = new PagerAdapter(mActivity.getSupportFragmentManager(), gridFragmentsList);
            awesomePager.setAdapter(pagerAdapter);
        }

        // Page changes rebuild the whole dot row from scratch instead of toggling the two affected
        // dots.
        awesomePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

                // Clearing first is required because every page change adds a full set of dots.
                // Without it, the dots would pile up.
                pagerAdapterLinearLayout.removeAllViews();

                if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
                    for (int j = 0; j < gridFragmentsListSingleRowSlider.size(); j++) {
                        ImageView dot = new ImageView(mActivity);
                        // Each dot is 10dp square with a 4dp right margin, converted to pixels. At
                        // a density of 2.0, for example, that gives 20px dots with 8px gaps.
                        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                        dotParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                        dot.setLayoutParams(dotParams);

                        // Only the dot at the selected position is filled and gets the selected
                        // icon colour. Every other dot is an empty circle in the icon colour.
                        if (position != j) {
                            dot.setImageResource(R.drawable.empty_circle);
                            dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getIconcolor()), PorterDuff.Mode.SRC_ATOP);

                        } else {
                            dot.setImageResource(R.drawable.filled_circle);
                            dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
                        }

                        pagerAdapterLinearLayout.addView(dot);

                    }
                    // Notifying the newly shown page's grid adapter makes that page rebind its
                    // items, so its highlight reflects the current static selection.
                    if (gridFragmentsListSingleRowSlider.size() > 0)
                        gridFragmentsListSingleRowSlider.get(position).mGridAdapter.notifyDataSetChanged();

                } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
                    for (int j = 0; j < gridFragmentsList.size(); j++) {
                        ImageView dot = new ImageView(mActivity);
                        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                        dotParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                        dot.setLayoutParams(dotParams);

                        if (position != j) {
                            dot.setImageResource(R.drawable.empty_circle);
                            dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getIconcolor()), PorterDuff.Mode.SRC_ATOP);

                        } else {
                            // In the two-row layouts, the selected dot takes the bar's background
                            // colour rather than the selected icon colour.
                            dot.setImageResource(R.drawable.filled_circle);
                            dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getBackground_color()), PorterDuff.Mode.SRC_ATOP);

                        }

                        pagerAdapterLinearLayout.addView(dot);
                    }

                    if (gridFragmentsList.size() > 0)
                        gridFragmentsList.get(position).mGridAdapter.notifyDataSetChanged();
                }


            }

        });

        // Only the single-row layout paints the dot row with the bar's background colour.
        if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER)
            pagerAdapterLinearLayout.setBackgroundColor(Color.parseColor("#" + homeBottomBar.getBackground_color()));

        return rootLayout;
    }

    /**
     * Re-reads the sections and updates the existing pages in place instead of recreating the
     * adapter. It jumps to page 0 first, so the dots redrawn at the end mark the first page.
     */
    public void loadData() {
        awesomePager.setCurrentItem(0, true);
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();

        tmpList = bdPro.getSectionsTableManager().getSectionsMore();
        bdPro.close();

        Utility.setTabbottomImage(tmpList);
        Iterator<HomeTabData> it = tmpList.iterator();

        // cur counts the pages filled so far. It rises by one per page and never exceeds the list
        // size, so add(cur, ...) always appends at the end. Example: with 3 existing single-row
        // pages and 17 sections, pages 0 to 2 are updated through updateList and a fourth page is
        // appended.
        int cur = 0;

        // Reuse the existing page fragments where possible and add new ones as needed
        while (it.hasNext()) {
            ArrayList<HomeTabData> itmLst = new ArrayList<HomeTabData>();

            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
                itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());
            } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {

                itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

                if (it.hasNext())
                    itmLst.add(it.next());

            } else {
                it.next();
                continue;
            }

            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
                if (cur >= gridFragmentsListSingleRowSlider.size()) {
                    GridFragmentSingleRowSlider newGridSingleRowSlider = new GridFragmentSingleRowSlider(itmLst, mActivity, this);
                    gridFragmentsListSingleRowSlider.add(cur++, newGridSingleRowSlider);
                } else {
                    gridFragmentsListSingleRowSlider.get(cur++).updateList(itmLst);
                }
            } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
                if (cur >= gridFragmentsList.size()) {
                    GridFragment newGrid = new GridFragment(itmLst, mActivity, this);
                    gridFragmentsList.add(cur++, newGrid);
                } else {
                    gridFragmentsList.get(cur++).updateList(itmLst);
                }
            }
        }

        // Drop the pages that are no longer needed
        if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
            // Each page either reuses index cur or is appended at it, so the list is at least cur
            // long here. Removal runs from the end down to cur. Example: 4 old pages and 2 new
            // ones leave only indices 0 and 1.
            if (cur <= gridFragmentsListSingleRowSlider.size()) {
                for (int i = gridFragmentsListSingleRowSlider.size() - 1; i >= cur; --i) {
                    gridFragmentsListSingleRowSlider.remove(i);
                }
            }
            // updateNumberOfFragments trims the adapter's list to the given list's length.
            // notifyDataSetChanged then makes the ViewPager query getCount again.
            pagerAdapterSingleRowSlider.updateNumberOfFragments(gridFragmentsListSingleRowSlider);
            pagerAdapterSingleRowSlider.notifyDataSetChanged();
        } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
            if (cur <= gridFragmentsList.size()) {
                for (int i = gridFragmentsList.size() - 1; i >= cur; --i) {
                    gridFragmentsList.remove(i);
                }
            }
            // The two-row adapter holds this same list object, so notifying it is enough for the
            // ViewPager to see the trimmed or grown page count.
            pagerAdapter.notifyDataSetChanged();
        }

        // The dots are rebuilt here because no page-change event fires for a page count that
        // changed under an unchanged current item.
        updatePagerCircles();
    }

    /**
     * Rebuilds the dots the same way the page-change listener does, but marks the pager's current
     * item instead of an event position.
     */
    private void updatePagerCircles() {
        pagerAdapterLinearLayout.removeAllViews();

        if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
            for (int j = 0; j < gridFragmentsListSingleRowSlider.size(); j++) {
                ImageView dot = new ImageView(mActivity);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                dotParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                dot.setLayoutParams(dotParams);

                if (awesomePager.getCurrentItem() != j) {
                    dot.setImageResource(R.drawable.empty_circle);
                    dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getIconcolor()), PorterDuff.Mode.SRC_ATOP);

                } else {
                    dot.setImageResource(R.drawable.filled_circle);
                    dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
                }

                pagerAdapterLinearLayout.addView(dot);
            }
        } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
            for (int j = 0; j < gridFragmentsList.size(); j++) {
                ImageView dot = new ImageView(mActivity);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                dotParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                dot.setLayoutParams(dotParams);

                if (awesomePager.getCurrentItem() != j) {
                    dot.setImageResource(R.drawable.empty_circle);
                    dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getIconcolor()), PorterDuff.Mode.SRC_ATOP);

                } else {
                    dot.setImageResource(R.drawable.filled_circle);
                    dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getBackground_color()), PorterDuff.Mode.SRC_ATOP);

                }

                pagerAdapterLinearLayout.addView(dot);
            }
        }


    }

    /**
     * Returns the index of the visible page, not the selected grid item.
     */
    public int getCurrentPageNumber() {
        return awesomePager.getCurrentItem();
    }

    /**
     * pos 0 selects the first item of page 0 directly, while any other pos only records a page and
     * item and scrolls. Example: pos 13 gives page 1, item 5 in the two-row layouts, or page 2,
     * item 3 in the single-row layout.
     */
    public void setPage(int pos) {

        if (pos == 0) {
            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
                // The highlight colour comes from the activity's bottomBar, not from
                // homeBottomBar. This requires the activity to be a HolderActivity.
                HomeBottomBar bottomStyleData = ((HolderActivity) mActivity).bottomBar;
                View v = null;


                if (gridFragmentsListSingleRowSlider.size() > 0) {
                    // The first child of the first page's grid view is the item to highlight. It
                    // is null while that grid has no view or children yet, which sends control to
                    // the else branch.
                    if (gridFragmentsListSingleRowSlider.get(pos) != null && gridFragmentsListSingleRowSlider.get(pos).mGridView!=null)
                        v = gridFragmentsListSingleRowSlider.get(pos).mGridView.getChildAt(0);
                }


                if (v != null) {
                    awesomePager.setCurrentItem(pos, true);
                    // The single-row layout tints the item's icon and closes the activity's slider
                    // once the selection is applied.
                    ImageView iv = (ImageView) v.findViewById(R.id.ImageView_tabButton);
                    iv.setColorFilter(Color.parseColor("#" + bottomStyleData.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
                    selectGridItem = pos;
                    selectPageNo = pos;
                    if (gridFragmentsListSingleRowSlider.size() > 0)
                        gridFragmentsListSingleRowSlider.get(pos).mGridAdapter.notifyDataSetChanged();
                    ((HolderActivity) mActivity).closeSlider();
                } else {
                    // When there is no view to highlight yet, isFirstTime is set to true and the
                    // pager is still moved to page 0.
                    isFirstTime = true;
                    awesomePager.setCurrentItem(pos, true);
                }
            } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
                HomeBottomBar bottomStyleData = ((HolderActivity) mActivity).bottomBar;
                View v = null;

                if (gridFragmentsList.size() > 0) {
                    if (gridFragmentsList.get(pos) != null && gridFragmentsList.get(pos).mGridView!=null)
                        v = gridFragmentsList.get(pos).mGridView.getChildAt(0);
                }

                if (v != null) {
                    awesomePager.setCurrentItem(pos, true);
                    // The two-row layouts mark the item by giving its whole view a rounded
                    // background in the selected icon colour, built by Utility, instead of tinting
                    // the icon.
                    v.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(12, 12, 12, 12, Color.parseColor("#" + bottomStyleData.getSelectediconcolor()), 0, 0));
                    selectGridItem = pos;
                    selectPageNo = pos;
                    if (gridFragmentsList.size() > 0)
                        gridFragmentsList.get(pos).mGridAdapter.notifyDataSetChanged();
                    ((HolderActivity) mActivity).closeSlider();
                } else {
                    // Unlike the single-row branch, this fallback also records page 0 and item 0
                    // in the static selection.
                    selectGridItem = pos;
                    selectPageNo = pos;
                    isFirstTime = true;
                    awesomePager.setCurrentItem(pos, true);
                }
            }
        } else {
            if (AppConstants.LAYOUT_TYPE == ViewType.SINGLE_ROW_SLIDER) {
                // Integer division picks the page and the remainder picks the item within it. Both
                // use the same page sizes as the chunking in onCreateView and loadData.
                selectPageNo = pos / 5;
                selectGridItem = pos % 5;
            } else if (AppConstants.LAYOUT_TYPE == ViewType.BOTTOM_SLIDER_TWO_ROW || AppConstants.LAYOUT_TYPE == ViewType.TOP_SLIDER_TWO_ROW) {
                selectPageNo = pos / 8;
                selectGridItem = pos % 8;
            }

            awesomePager.setCurrentItem(selectPageNo, true);
        }

    }

    @Override
    public void selectItemByApptabID(String ApptabID) {
        //NOTHING
    }


    /**
     * Pager adapter for the two-row layouts. It hands out the prebuilt GridFragment pages from a
     * list shared with gridFragmentsList.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        private List<GridFragment> fragments;

        public PagerAdapter(FragmentManager fm, List<GridFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            // The loop counts the outer gridFragmentsList rather than the fragments parameter; the
            // two are the same object when called from onCreateView. Page 0 gets the filled dot,
            // because no page-change event fires for the initial page.
            for (int j = 0; j < gridFragmentsList.size(); j++) {
                ImageView dot = new ImageView(mActivity);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                dotParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                dot.setLayoutParams(dotParams);

                if (j > 0) {
                    dot.setImageResource(R.drawable.empty_circle);
                    dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getIconcolor()), PorterDuff.Mode.SRC_ATOP);

                } else {
                    dot.setImageResource(R.drawable.filled_circle);
                    dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getBackground_color()), PorterDuff.Mode.SRC_ATOP);

                }

                pagerAdapterLinearLayout.addView(dot);
            }
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new one, so
            // FragmentStatePagerAdapter re-adds that same fragment when the page comes back into
            // range.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Pager adapter for the single-row layout. Its initial dots use the selected icon colour for
     * page 0, matching the single-row branch of the listener.
     */
    private class PagerAdapterSingleRowSlider extends FragmentStatePagerAdapter {

        private ArrayList<GridFragmentSingleRowSlider> fragments;

        public PagerAdapterSingleRowSlider(FragmentManager fm, ArrayList<GridFragmentSingleRowSlider> fragments) {
            super(fm);
            this.fragments = fragments;
            for (int j = 0; j < fragments.size(); j++) {
                ImageView dot = new ImageView(mActivity);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                dotParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                dot.setLayoutParams(dotParams);

                if (j > 0) {
                    dot.setImageResource(R.drawable.empty_circle);
                    dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getIconcolor()), PorterDuff.Mode.SRC_ATOP);

                } else {
                    dot.setImageResource(R.drawable.filled_circle);
                    dot.setColorFilter(Color.parseColor("#" + homeBottomBar.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
                }

                pagerAdapterLinearLayout.addView(dot);
            }
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int pos) {
            // Delegates unchanged to FragmentStatePagerAdapter.
            return super.instantiateItem(viewGroup, pos);
        }

        /**
         * Removes entries from the end until this adapter's list is as long as the given one, and
         * only when the given list is not longer. Example: 4 pages trimmed to a 2-page list
         * removes indices 3 and 2. A longer list adds nothing here.
         */
        public void updateNumberOfFragments(ArrayList<GridFragmentSingleRowSlider> list) {
            if (list.size() <= fragments.size()) {
                for (int i = fragments.size() - 1; i >= list.size(); --i) {
                    fragments.remove(i);
                }
            }
        }
    }

}
