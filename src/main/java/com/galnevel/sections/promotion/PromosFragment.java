/*
 * Lists promotions and opens a tapped one in PromoDetailsFragment. onCreate picks the source: the
 * team member's promotions when HolderActivity shows a multi-bio screen with a member, otherwise
 * the tab's JSON stored in the database. onCreateView binds the list to a ListView with title,
 * text and thumbnail per row, and shows a dialog when it is empty.
 */
package com.galnevel.sections.promotion;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.Utility;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Promotions section: the tab's offers (or the shown team member's); a row opens
 * PromoDetailsFragment.
 */
public class PromosFragment extends Fragment {
	private HomeTabData homeTabData;
	/**
	 * Starts empty, so a failed database read leaves nothing to list and triggers the no-content
	 * dialog.
	 */
	private ArrayList<PromotionDataModel> promotions = new ArrayList<PromotionDataModel>();
	private AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		// The activity is read in onCreate, so the fragment must already be attached to a
		// HolderActivity.
		HolderActivity holder = (HolderActivity) getActivity();
		if (holder.isInMultiBioInfoScreen && holder.teamMember != null) {
			promotions = holder.teamMember.getPromotionDataModels();
		} else {
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			// Opened only for this read and closed in finally, also when parsing throws.
			bdPro.open();
			try {
				promotions = JSONParsingData.getInstance().setPromotionData(
						new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bdPro.close();
			}
		}
		aq = new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		View rootLayout = inflater.inflate(R.layout.promos_fragment, container, false);
		ListView list = (ListView) rootLayout.findViewById(R.id.promos_list);
		list.setAdapter(new ArrayAdapter<PromotionDataModel>(getActivity(), R.layout.promo_list_item, R.id.TextView_promoTitle, promotions) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ArrayAdapter inflates or recycles the row and fills the title from toString; the
				// lines below overwrite it with the real title and fill the other fields.
				View row = super.getView(position, convertView, parent);
				PromotionDataModel promo = getItem(position);
				((TextView) row.findViewById(R.id.TextView_promoTitle)).setText(promo.getTitle());
				((TextView) row.findViewById(R.id.TextView_promoContent)).setText(promo.getContent());
				// Loads the small thumbnail with caching, falling back to the placeholder logo.
				aq.id(row.findViewById(R.id.ImageView_promoThumb)).image(promo.getImgThumbSmall(), true, true, 0, R.drawable.no_image_logo);
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The keys match those PromoDetailsFragment reads in onCreate; HolderActivity's
				// handler shows the fragment named in the bundle.
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putString("PROPERTY_FRAGMENT_NAME", PromoDetailsFragment.class.getName());
				bundle.putParcelable("DATA_BUNDLE_PROMOS_DETAILS", promotions.get(position));
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			}
		});
		if (promotions.size() == 0)
			Utility.showDialog(getActivity(), homeTabData.getTab_custom_name(), getString(R.string.no_content_found));
		return rootLayout;
	}
}
