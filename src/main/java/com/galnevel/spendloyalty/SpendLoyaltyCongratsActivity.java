/*
 * Fragment that confirms a redeemed offer. It reads the offer title, reward id, barcode image
 * address and location name from its arguments and shows them while a check mark plays a flip
 * animation. The barcode image comes from AQuery's cache when present; otherwise it is downloaded
 * at screen width while a progress bar shows.
 */
package com.galnevel.spendloyalty;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SpendLoyaltyCongratsActivity extends Fragment
{
	/**
	 * All four stay null when the fragment is created without arguments.
	 */
	private String offerTitle, barCode, rewardID, locationName;
	private View rootLayout;
	private AQuery aq;
	private HomeTabData homeTabData;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			offerTitle = bundle.getString("OFFER_TITLE");
			rewardID = bundle.getString("REWARD_ID");
			barCode = bundle.getString("BAR_CODE");
			locationName = bundle.getString("LOCATION_NAME");
		}
		// Bound to the host activity; used both for the cached barcode lookup and for the
		// download.
		aq = new AQuery(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.spend_loyalty_congrats_layout, null,false);
		initUI();
		return rootLayout;
	}
	
	private void initUI()
	{
		ImageView rightMarkIV = (ImageView)rootLayout.findViewById(R.id.rightMarkIV);
		// Loads the flip animator from resources, targets the check mark, and sets it to run for
		// 2000 ms.
		ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.anim.flipping_y);
		anim.setTarget(rightMarkIV);
		anim.setDuration(2000);
		anim.start();

		TextView youHaveRedeemedValueTV = (TextView)rootLayout.findViewById(R.id.youHaveRedeemedValueTV);
		TextView locationNameTV = (TextView)rootLayout.findViewById(R.id.locationNameTV);
		// Prefixes the location with "At "; a missing location shows an empty text instead of "At
		// null".
		locationNameTV.setText(locationName != null ? "At " + locationName : "");
		TextView redeemIDTV = (TextView)rootLayout.findViewById(R.id.redeemIDTV);
		redeemIDTV.setText(rewardID);
		
		final ImageView barCodeImage = (ImageView)rootLayout.findViewById(R.id.barCodeIV);
		final ProgressBar progressImage = (ProgressBar) rootLayout.findViewById(R.id.progress);
		
		// The barcode value serves as the cache key, so an image fetched before is shown at once
		// without a request.
		if (aq.getCachedImage(barCode) != null)
		{
			barCodeImage.setImageBitmap(aq.getCachedImage(barCode));
		}
		else
		{
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Memory cache off and file cache on; the image is scaled to the screen width in
			// pixels read just above.
			aq.id(barCodeImage).progress(progressImage).image(barCode, false, true, metrics.widthPixels, -1, new BitmapAjaxCallback()
			{
				@Override
				protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
				{
					super.callback(url, iv, bm, status);
					// Once the download ends, the callback sets the bitmap and hides the progress
					// bar itself.
					barCodeImage.setImageBitmap(bm);
					progressImage.setVisibility(View.GONE);
				}
			}.animation(-1));
		}
		youHaveRedeemedValueTV.setText(offerTitle);
	}
}
