/*
 * Fragment shown after points are earned: it displays the points string from its arguments and
 * offers two buttons. Each button tells a listener which tab to open and then pops the back stack.
 * The listener is the static iSelectTab, which must be set before a tap. Points maps to tab 0 and
 * redeem to tab 1. The redeem button takes its colours from the host HolderActivity's homeTopBar,
 * so the host must be that activity.
 */
package com.galnevel.spendloyalty;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.Utility;

public class SpendLoyaltyEarnedPointsLayout extends Fragment implements View.OnClickListener
{
	private String points;
	private HomeTabData homeTabData;
	private View rootLayout;
	/**
	 * Static, so a single listener is shared by all instances; it is set from outside this class.
	 */
	public static ISelectTab iSelectTab;
	
	public interface ISelectTab
	{
		public void setTabPosition(int position);
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null)
		{
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
			points = bundle.getString("POINTS");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.spend_loyalty_earned_congrats_layout, null,false);
		initUI();
		return rootLayout;
	}
	
	private void initUI()
	{
		TextView earnedValueTV = (TextView)rootLayout.findViewById(R.id.earnedValueTV);
		earnedValueTV.setText(points);
		
		Button pointsButton = (Button)rootLayout.findViewById(R.id.pointsButton);
		Button redeemButton = (Button)rootLayout.findViewById(R.id.redeemButton);
		
		pointsButton.setOnClickListener(this);
		redeemButton.setOnClickListener(this);
		
		// Points button gets a gray background with all four corner radii set to 5.
		pointsButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(5.0f, 5.0f, 5.0f, 5.0f, Color.parseColor("#6e6e6e")));
		
		// Casts the host to HolderActivity and prefixes its stored colours with '#' before
		// parsing.
		redeemButton.setBackgroundDrawable(Utility.getGradientDrawableWithSpecificCornerRound(5.0f, 5.0f, 5.0f, 5.0f, Color.parseColor("#" + ((HolderActivity)getActivity()).homeTopBar.getBackground_color())));
		redeemButton.setTextColor(Color.parseColor("#" + ((HolderActivity)getActivity()).homeTopBar.getText_color()));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.redeemButton:
				// Redeem selects tab 1 before the back stack is popped; the points case below
				// selects tab 0 the same way.
				iSelectTab.setTabPosition(1);
				((HolderActivity)getActivity()).getSupportFragmentManager().popBackStackImmediate();
				break;
			
			case R.id.pointsButton:
				iSelectTab.setTabPosition(0);
				((HolderActivity)getActivity()).getSupportFragmentManager().popBackStackImmediate();
				break;
				
			default:
				break;
		}
	}
}
