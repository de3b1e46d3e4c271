/*
 * Shows a filter panel over the catalogue where the user picks a veg preference and tags, then
 * hands the choice to CatalogController and closes itself by popping the back stack. The starting
 * state comes from CatalogController's current filter params: isVeg from getIsVeg, and preselected
 * tags from getTags, matched against the candidate tags from getCurrentTagSet. The click handlers
 * keep the two veg buttons and the isVeg string in step. TagAdapter keeps each tag's checked state
 * in its TagItem list. Apply sends a FILTERED_ITEMS update with the tags, isVeg and the current
 * search terms, and clear sends a DEFAULT update.
 */
package com.galnevel.sections.catalognew;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.sections.catalognew.entity.cataloghelper.MenuUpdateParams;
import com.galnevel.utilities.AppConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatalogueItemFilterFragment extends Fragment {

	/**
	 * Host activity, used to inflate tag rows and to post the back-stack pop to the UI thread; it
	 * is set in onAttach, which runs before onCreateView reads it.
	 */
	private HolderActivity holderActivity;

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the fragment is attached to any activity that is
		// not a HolderActivity.
		holderActivity = (HolderActivity) activity;
		super.onAttach(activity);

	}

	/**
	 * The initial value is replaced by the current filter params in onCreateView before any
	 * handler can read it.
	 */
	private String isVeg = "-1";

	private View rootLayout;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootLayout = inflater
				.inflate(R.layout.catalogue_new_filter_layout, null);

		// Both buttons start with the border drawable; the isVeg check further down then fills in
		// whichever one the restored value selects.
		rootLayout.findViewById(R.id.bt_veg).setBackground(
				getResources().getDrawable(R.drawable.border));
		rootLayout.findViewById(R.id.bt_nonveg)
		.setBackground(getResources().getDrawable(R.drawable.border));
		
		// Resumes the last applied veg choice, so reopening the panel shows what is in effect.
		isVeg = CatalogController.getCurrentFilterParams().getIsVeg();
		
		// The filter icon and the transparent backdrop both close the panel without applying
		// anything.
		rootLayout.findViewById(R.id.rl_filter_icon).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						holderActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								getFragmentManager().popBackStack();

							}
						});
					}

				});

		rootLayout.findViewById(R.id.rl_transparent).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						getFragmentManager().popBackStack();
					}

				});

		((ImageView) rootLayout.findViewById(R.id.im_filter))
				.setColorFilter(Color.BLACK);

		// Veg toggle: "-1" = no preference, "1" = veg only, "0" = non-veg only
		rootLayout.findViewById(R.id.bt_veg).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Veg clicks cycle: from none it selects veg, from veg it clears back to
						// none, and from non-veg it switches straight to veg; in every branch the
						// non-veg button is reset to its border.
						if (isVeg.equalsIgnoreCase("-1")) {
							rootLayout.findViewById(R.id.bt_veg)
									.setBackgroundColor(
											Color.parseColor("#35954B"));
							rootLayout
									.findViewById(R.id.bt_nonveg)
									.setBackground(
											getResources().getDrawable(
													R.drawable.border));
							
							isVeg = "1";
						} else if (isVeg.equalsIgnoreCase("1")) {
							rootLayout.findViewById(R.id.bt_veg)
									.setBackground(
											getResources().getDrawable(
													R.drawable.border));
							rootLayout
									.findViewById(R.id.bt_nonveg)
									.setBackground(
											getResources().getDrawable(
													R.drawable.border));
							
							isVeg = "-1";
						} else {
							rootLayout.findViewById(R.id.bt_veg)
									.setBackgroundColor(
											Color.parseColor("#35954B"));
							rootLayout
									.findViewById(R.id.bt_nonveg)
									.setBackground(
											getResources().getDrawable(
													R.drawable.border));
							
							
							
							isVeg = "1";
						}
					}
				});

		rootLayout.findViewById(R.id.bt_nonveg).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Mirrors the veg handler: "-1" goes to "0", "0" goes back to "-1", and
						// any other value switches to "0", with the veg button reset to its border
						// each time.
						if (isVeg.equalsIgnoreCase("-1")) {
							rootLayout.findViewById(R.id.bt_nonveg)
									.setBackgroundColor(
											Color.parseColor("#ff0000"));
							rootLayout.findViewById(R.id.bt_veg).setBackground(
									getResources().getDrawable(
											R.drawable.border));
							
							isVeg = "0";
						} else if (isVeg.equalsIgnoreCase("0")) {
							rootLayout
									.findViewById(R.id.bt_nonveg)
									.setBackground(
											getResources().getDrawable(
													R.drawable.border));
							rootLayout.findViewById(R.id.bt_veg).setBackground(
									getResources().getDrawable(
											R.drawable.border));
							
							isVeg = "-1";
						} else {
							rootLayout.findViewById(R.id.bt_nonveg)
									.setBackgroundColor(Color.RED);
							rootLayout.findViewById(R.id.bt_veg).setBackground(
									getResources().getDrawable(
											R.drawable.border));
							
							isVeg = "0";
						}
					}

				});
		
		// The veg section is shown only when AppConstants.APP_CATEGORY, turned into a string,
		// equals "10"; it is hidden for any other value, though isVeg is still sent on apply.
		String category = AppConstants.APP_CATEGORY+"";
		if(!category.equalsIgnoreCase("10"))
		{
			rootLayout.findViewById(R.id.linearLayout1).setVisibility(View.GONE);
			rootLayout.findViewById(R.id.textView1).setVisibility(View.GONE);
		}
		else
		{
			rootLayout.findViewById(R.id.textView1).setVisibility(View.VISIBLE);
			rootLayout.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
		}

		// Paints the buttons from the restored isVeg; any value other than "-1" or "1" is drawn as
		// non-veg.
		if (isVeg.equalsIgnoreCase("-1")) {
			rootLayout.findViewById(R.id.bt_nonveg).setBackground(
					getResources().getDrawable(R.drawable.border));
			rootLayout.findViewById(R.id.bt_veg).setBackground(
					getResources().getDrawable(R.drawable.border));
		} else if (isVeg.equalsIgnoreCase("1")) {
			
			
			rootLayout.findViewById(R.id.bt_nonveg).setBackground(
					getResources().getDrawable(R.drawable.border));
			rootLayout.findViewById(R.id.bt_veg).setBackgroundColor(
					Color.parseColor("#35954B"));
		} else {
			rootLayout.findViewById(R.id.bt_nonveg).setBackgroundColor(
					Color.RED);
			rootLayout.findViewById(R.id.bt_veg).setBackground(
					getResources().getDrawable(R.drawable.border));
		}

		ListView listView = (ListView) rootLayout.findViewById(R.id.taglist);
		// Final so the apply handler can read the selected tags at click time.
		final TagAdapter adapter = new TagAdapter();
		listView.setAdapter(adapter);
		rootLayout.findViewById(R.id.bt_filter).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Search terms are carried over from the current params so that applying
						// tags does not drop an active search.
						MenuUpdateParams params = new MenuUpdateParams();
						params.setTags(adapter.getSelectedTagList());
						params.setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.FILTERED_ITEMS);
						params.setIsVeg(isVeg);
						params.setSearchTerms(CatalogController.getCurrentFilterParams().getSearchTerms());
						
						
						// popBackStack only enqueues the pop, so the menu update below runs before
						// the panel is actually removed.
						holderActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								getFragmentManager().popBackStack();

							}
						});
						
						
						
						CatalogController.updateMenuDataForCurrentRootCatalog(params);
						
					}

				});

		rootLayout.findViewById(R.id.bt_clear_filter).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Only the item type is set; no tags or veg choice from this panel go into
						// the update.
						MenuUpdateParams params = new MenuUpdateParams();
						params.setItemsTypeToBeDisplayedInMenu(CatalogController.ItemsTypeToBeDisplayedInMenu.DEFAULT);
						CatalogController.updateMenuDataForCurrentRootCatalog(params);
						
						holderActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								getFragmentManager().popBackStack();

							}
						});

					}

				});

		applyTheming();
		return rootLayout;
	}
	
	/**
	 * Colours the apply and clear buttons from CatalogThemEntity.Checkout; Color.parseColor throws
	 * IllegalArgumentException when a theme value is not a valid colour string.
	 */
	private void applyTheming() {
		((Button) rootLayout.findViewById(R.id.bt_filter))
		.setBackgroundColor(Color
				.parseColor(CatalogThemEntity.Checkout.primary_button_color));
		((Button) rootLayout.findViewById(R.id.bt_filter))
				.setTextColor(Color
						.parseColor(CatalogThemEntity.Checkout.primary_button_text_color));
		
		((Button) rootLayout.findViewById(R.id.bt_clear_filter))
				.setBackgroundColor(Color
						.parseColor(CatalogThemEntity.Checkout.secondary_button_color));
		((Button) rootLayout.findViewById(R.id.bt_clear_filter))
				.setTextColor(Color
						.parseColor(CatalogThemEntity.Checkout.secondary_button_text_color));

		
	}

	/**
	 * Lists the non-blank tags with checkboxes; selection lives in each TagItem, not in the row
	 * views.
	 */
	class TagAdapter extends BaseAdapter {

		private List<TagItem> tagList = new ArrayList<>();

		TagAdapter() {
			// Blank or whitespace-only tags are skipped, and a tag starts checked when the current
			// params already contain it; for example, params {"spicy"} and a tag set {"spicy",
			// "mild", " "} give a checked spicy row and an unchecked mild row.
			for (String tagName : CatalogController.getCurrentTagSet()) {
				if (!tagName.trim().isEmpty()) {
					if (CatalogController.getCurrentFilterParams().getTags().contains(tagName)) {
						tagList.add(new TagItem(tagName, true));
					} else {
						tagList.add(new TagItem(tagName, false));
					}
					
				}
			}
		}

		@Override
		public int getCount() {
			return tagList.size();
		}

		@Override
		public TagItem getItem(int position) {
			return tagList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View recycledView,
				ViewGroup viewgroup) {

			// A fresh row is inflated on every call and the recycled view is ignored, so the
			// checkbox is always drawn from the model.
			final View convertView = View
					.inflate(holderActivity,
							R.layout.catalog_new_tag_list_single_item, null);

			
			if (getItem(position).isSelected) {
				((CheckBox) convertView.findViewById(R.id.checkbox))
						.setChecked(true);
			} else {
				((CheckBox) convertView.findViewById(R.id.checkbox))
						.setChecked(false);
			}

			((TextView) convertView.findViewById(R.id.tv_tag_name))
					.setText(getItem(position).name);

			convertView.findViewById(R.id.rl_filter_tag).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Flips the model first and then mirrors it onto this row's checkbox,
							// so the state survives scrolling and is what getSelectedTagList
							// reads.
							getItem(position).isSelected = !getItem(position).isSelected;

							if (getItem(position).isSelected) {

								((CheckBox) convertView
										.findViewById(R.id.checkbox))
										.setChecked(true);
							
							} else {
								((CheckBox) convertView
										.findViewById(R.id.checkbox))
										.setChecked(false);
							}
						}
					});

			return convertView;
		}
		
		private Set<String> getSelectedTagList ()
		{
			// Names of the checked tags; the set is empty when nothing is checked, and duplicate
			// names collapse to one entry.
			Set<String> selectedTagList = new HashSet<>();
			for (TagItem item : tagList) {
				if (item.isSelected) {
					selectedTagList.add(item.name);
				}
			}
			
			return selectedTagList;
		}

	}

	/**
	 * One tag row: its name and whether it is checked.
	 */
	class TagItem {
		public TagItem(String name, boolean isSelected) {
			super();
			this.name = name;
			this.isSelected = isSelected;
		}

		String name = "";
		boolean isSelected;

	}
}
