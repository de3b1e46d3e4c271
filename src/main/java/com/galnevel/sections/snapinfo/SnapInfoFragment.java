/*
 * Shows a contact screen with a call tile and a mail tile. onCreate reads the tab data from the
 * fragment arguments, and onCreateView hands it to the host activity's top bar. Both tiles send
 * clicks to this fragment's onClick, which tells them apart by view id. A call tap opens the
 * dialer with a number, and a mail tap opens a chooser for an email addressed to one recipient. In
 * both cases a configured constant is used unless it is empty, in which case a string resource
 * supplies the value.
 */
package com.galnevel.sections.snapinfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

public class SnapInfoFragment extends Fragment implements android.view.View.OnClickListener{
	
	/**
	 * Filled in onCreate from the "HOME_TAB_DATA" argument, and left null when the fragment was
	 * created without arguments.
	 */
	HomeTabData homeTabData;
	View rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData,null);
		// Inflated with a null parent, so any layout_ attributes on the root element are not
		// applied.
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.galnevel_info_fragment, null);
		if(AppConstants.sIsBlackberryApp){
	        LinearLayout platformLogo = (LinearLayout)rootLayout.findViewById(R.id.platformLogo);
	        // INVISIBLE keeps the logo's space in the layout, unlike GONE, so the rest of the
	        // screen does not shift when the flag is set.
	        platformLogo.setVisibility(View.INVISIBLE);
	     }

		
		RelativeLayout callImageRL = (RelativeLayout) rootLayout.findViewById(R.id.callImageRL);
		RelativeLayout mailImageRL = (RelativeLayout) rootLayout.findViewById(R.id.mailImageRL);
		
		//Apply Background color here
		callImageRL.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(10, 10, 10, 10, Color.parseColor("#1f9d54"), Color.BLACK, 2));
		// Both tiles get the same corner and border arguments, and only the fill color argument
		// differs.
		mailImageRL.setBackground(Utility.getGradientDrawableWithSpecificCornerRoundForSubsectionFragment(10, 10, 10, 10, Color.parseColor("#0b0b0b"), Color.BLACK, 2));
		
		// The fragment itself is the listener, so both taps arrive in onClick and are told apart
		// there by view id.
		callImageRL.setOnClickListener(this);
		mailImageRL.setOnClickListener(this);

		return rootLayout;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.callImageRL:
			
			// Devices without telephony get a toast instead, so the dial intent is only started
			// where the telephony feature is reported.
			if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
				// ACTION_DIAL only pre-fills the dialer, and the user still places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				
				if(AppConstants.GALNEVEL_MOBILE.equalsIgnoreCase(""))
					intent.setData(Uri.parse("tel:"+getString(R.string.copyright_banner_phone)));
				else
					intent.setData(Uri.parse("tel:"+ AppConstants.GALNEVEL_MOBILE));
				
				startActivity(intent);
			}else{
				Toast.makeText(getActivity(), getString(R.string.device_not_support_calling), Toast.LENGTH_SHORT).show();
			}
			
			break;

		case R.id.mailImageRL:
			
			Intent i = new Intent(Intent.ACTION_SEND);
			// The rfc822 MIME type limits the chooser to apps that handle email.
			i.setType("message/rfc822");
			if(AppConstants.GALNEVEL_EMAIL.equalsIgnoreCase(""))
				i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.copyright_banner_email)});
			else
				i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{AppConstants.GALNEVEL_EMAIL});
			
			// Subject and body start empty for the user to fill in.
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			i.putExtra(android.content.Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(i, "Send mail..."));
			
			break;
			
		default:
			break;
		}
	}

}
