/*
 * Shows one promotion passed in the fragment arguments and handles its two buttons. onCreateView
 * loads the picture, title and HTML text through AQuery and registers this fragment for both
 * clicks. onClick either shares the promotion through SocialManager or asks HolderActivity to open
 * its URL in WebBrowserFragment.
 */
package com.galnevel.sections.promotion;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.PromotionDataModel;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.WebBrowserFragment;

/**
 * One promotion: picture, title and text, with share and, when it has a link, its web page.
 */
public class PromoDetailsFragment extends Fragment implements View.OnClickListener {
	private PromotionDataModel promo;
	private HomeTabData homeTabData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is used without a null check, so the fragment must be created with these
		// arguments, as PromosFragment does.
		promo = getArguments().getParcelable("DATA_BUNDLE_PROMOS_DETAILS");
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		View rootLayout = inflater.inflate(R.layout.promo_details_fragment, container, false);
		AQuery aq = new AQuery(rootLayout);
		aq.id(R.id.ImageView_promoHeaderImage).image(promo.getImg(), true, true, 0, R.drawable.no_image_logo);
		aq.id(R.id.TextView_promoTitle).text(promo.getTitle());
		// A null content becomes empty text before Html.fromHtml.
		aq.id(R.id.TextView_promoDetails).text(Html.fromHtml(promo.getContent() == null ? "" : promo.getContent()));
		aq.id(R.id.promo_share_layout).clicked(this);
		// The web-page button shows only when the URL is not blank, so onClick's second branch
		// gets a usable URL.
		aq.id(R.id.promo_buy_tkt_layout).clicked(this)
				.visibility(promo.getUrl() == null || promo.getUrl().trim().equals("") ? View.GONE : View.VISIBLE);
		return rootLayout;
	}

	@Override
	public void onClick(View v) {
		// Only two views use this listener, so anything other than the share layout is the
		// web-page button.
		if (v.getId() == R.id.promo_share_layout) {
			SocialManager.getInstance().shareContent(getActivity(), null, "Offer shared from " + AppConstants.APP_NAME + " app",
					promo.getTitle() + System.getProperty("line.separator") + Html.fromHtml(promo.getContent() == null ? "" : promo.getContent()),
					false, promo.getUrl(), 0);
		} else {
			// HolderActivity's handler opens the fragment named in the bundle, with the URL as its
			// argument.
			Message msg = new Message();
			msg.arg1 = 2002;
			Bundle bundle = new Bundle();
			bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
			bundle.putString("DATA_BUNDLE_WEB_URL", promo.getUrl());
			msg.obj = bundle;
			((HolderActivity) getActivity()).mHandler.sendMessage(msg);
		}
	}
}
