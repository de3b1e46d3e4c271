/*
 * Categories are read once in onCreate from the section's stored data and flattened into one list,
 * so rebuilding the view does not load them again. selectedCategory also lives on the fragment, so
 * a rebuilt view shows the same category. Each category tap rebuilds the members grid, and each
 * member tap asks HolderActivity's handler, through arg1 2002 and a fragment class name, to open
 * the details screen.
 */
package com.galnevel.section.team;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MultibiocategoryDataModel;
import com.galnevel.datamodel.entities.MultyBioDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.Utility;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Team section's list, opened by MultiBioDeciderFragment: the categories (sub-categories listed
 * after their parent) and the members of the chosen one; a member opens TeamMemberDetailsInfoFragment.
 * It sets the top bar as a section does, so Back from it leaves the section as from any other.
 */
public class TeamFragment extends Fragment {
	private HomeTabData homeTabData;
	private ArrayList<MultibiocategoryDataModel> categories = new ArrayList<MultibiocategoryDataModel>();
	private ArrayAdapter<MultibiocategoryDataModel> categoryAdapter;
	private int selectedCategory;
	private View rootLayout;
	private AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		// A read or parse failure is only logged and leaves the list empty, which onCreateView
		// reports with a dialog.
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			addCategories(JSONParsingData.getInstance().setMultiBiocategoryData(
					new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id()))));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
		aq = new AQuery(getActivity());
	}

	/**
	 * Depth-first: each category is followed by all its sub-categories before the next sibling. A
	 * with children A1 and A2, then B, gives A, A1, A2, B. A null list ends a branch.
	 */
	private void addCategories(ArrayList<MultibiocategoryDataModel> list) {
		if (list == null)
			return;
		for (MultibiocategoryDataModel category : list) {
			categories.add(category);
			addCategories(category.getMultybiocategorydata());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HolderActivity holder = (HolderActivity) getActivity();
		holder.setSectionBackgroundImage(homeTabData.get_id());
		holder.topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = inflater.inflate(R.layout.team_fragment, container, false);

		ListView categoryList = (ListView) rootLayout.findViewById(R.id.ListView_category);
		categoryAdapter = new ArrayAdapter<MultibiocategoryDataModel>(getActivity(), R.layout.team_category_item, R.id.TextView_catName, categories) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.TextView_catName)).setText(getItem(position).getCategoryName());
				// Category logos ask for 60×60 thumbnails and member photos for 100×100, both
				// falling back to no_image_logo.
				aq.id(row.findViewById(R.id.ImageView_catLogo)).image(Utility.getSquareImageThumbPhotoURL(getItem(position).getImg(), 60, 60), true,
						true, 0, R.drawable.no_image_logo);
				// Set for every row, because a reused row could still carry the highlight of the
				// row it showed before.
				row.setBackgroundResource(position == selectedCategory ? R.color.multi_bio_select : R.color.multi_bio_unselect);
				return row;
			}
		};
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showMembers(position);
			}
		});
		// selectedCategory starts at 0, so the first top-level category's members show first.
		if (categories.size() > 0)
			showMembers(selectedCategory);
		else
			Utility.showDialog(getActivity(), homeTabData.getTab_custom_name(), getString(R.string.no_content_found));
		return rootLayout;
	}

	private void showMembers(int position) {
		// The category adapter is refreshed only to repaint the highlight; the list itself does
		// not change.
		selectedCategory = position;
		categoryAdapter.notifyDataSetChanged();
		// final so that the click listener below reads this category's members. A new grid adapter
		// is built on every selection.
		final ArrayList<MultyBioDataModel> members = categories.get(position).getMultybiodata();
		GridView grid = (GridView) rootLayout.findViewById(R.id.photos_grid_team);
		grid.setAdapter(new ArrayAdapter<MultyBioDataModel>(getActivity(), R.layout.team_members_item, R.id.TextView_memberName, members) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.TextView_memberName)).setText(getItem(position).getName());
				((TextView) row.findViewById(R.id.TextView_memberRole)).setText(getItem(position).getRole());
				aq.id(row.findViewById(R.id.imagePersonPhoto)).image(Utility.getSquareImageThumbPhotoURL(getItem(position).getImg(), 100, 100), true,
						true, 0, R.drawable.no_image_logo);
				return row;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME", TeamMemberDetailsInfoFragment.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				// The same message shape MultiBioDeciderFragment uses to open this list, here
				// naming the details screen and carrying the chosen member with the tab data.
				bundle.putParcelable("DATA_BUNDLE_TEAM_MEMBER", members.get(position));
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			}
		});
	}
}
